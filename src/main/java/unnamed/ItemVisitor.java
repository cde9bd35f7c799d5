/*
 * Callbacks for a ValueElement at a code offset, in simple, indexed and wide forms, each given
 * class, context and method state.
 */
package unnamed;

public interface ItemVisitor {
    public void visitSimple(ClassFile classFile, Context context, MethodState state, int offset, ValueElement element);
    public void visitIndexed(ClassFile classFile, Context context, MethodState state, int offset, ValueElement element);
    public void visitWide(ClassFile classFile, Context context, MethodState state, int offset, ValueElement element);
}
