/*
 * Callbacks for the five MemberOp kinds, each given the class, method, code attribute and
 * instruction offset. ClassFileWriter implements these to write frame bodies.
 */
package unnamed;

public interface InsnVisitor{
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, GetFieldOp op);
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, CallOp op);
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, NewOp op);
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, InvokeOp op);
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, IndyOp op);
}
