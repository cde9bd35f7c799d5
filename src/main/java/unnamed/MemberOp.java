/*
 * Abstract base with an offsetDelta, a frameType code and an InsnVisitor accept.
 */
package unnamed;

public abstract class MemberOp {
    public int offsetDelta;

    public abstract int frameType();
    public abstract void accept(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, InsnVisitor visitor);
}
