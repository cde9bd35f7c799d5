/*
 * Abstract MemberOp with local and stack counters; subclasses supply accept and acceptStack for
 * the class-file OperandListener path, and accept and acceptOperands for the Context, Block and
 * Label OperandVisitor path.
 */
package unnamed;

public abstract class IndyOp extends MemberOp {
    public int localsCount, stackCount;

    public abstract void accept(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, OperandListener listener);
    public abstract void acceptStack(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, OperandListener listener);
    public abstract void accept(Context ctx, Block block, Label label, int offset, OperandVisitor visitor);
    public abstract void acceptOperands(Context ctx, Block block, Label label, int offset, OperandVisitor visitor);
}
