/*
 * Abstract state holding maxLocals; subclasses walk it with an IndexedVisitor.
 */
package unnamed;

public abstract class MethodState {
    public int maxLocals;

    public abstract void walk(ClassFile classFile, Context context, IndexedVisitor visitor);
}
