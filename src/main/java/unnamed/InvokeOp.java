/*
 * Abstract MemberOp whose subclasses accept both an OperandListener and an OperandVisitor at a
 * code offset.
 */
package unnamed;

public abstract class InvokeOp extends MemberOp {
    public abstract void accept(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, OperandListener listener);
    public abstract void accept(Context ctx, Block block, Label label, int offset, OperandVisitor visitor);
}
