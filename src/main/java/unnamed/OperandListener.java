/*
 * Three visit overloads; Java picks one by the operand's static type, which IntOp.accept relies on
 * to reach the IntOp overload.
 */
package unnamed;

public interface OperandListener {
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, InsnOperand operand);
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, IntOp operand);
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, ConstOp operand);
}
