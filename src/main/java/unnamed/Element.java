/*
 * Abstract Node whose subclasses define accept over class, context, method state, offset and
 * ItemVisitor.
 */
package unnamed;

public abstract class Element extends Node {
    public abstract void accept(ClassFile classFile, Context context, MethodState state, int offset, ItemVisitor visitor);
}
