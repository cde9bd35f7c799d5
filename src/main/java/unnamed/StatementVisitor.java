/*
 * Two callbacks at a code offset, one for a ChoppedVariable and one for a SequenceStatement.
 */
package unnamed;

public interface StatementVisitor {
    public void visitNewOp(ClassFile classFile, Context context, MethodState state, int offset, ChoppedVariable frame);
    public void visitInvokeOp(ClassFile classFile, Context context, MethodState state, int offset, SequenceStatement frame);
}
