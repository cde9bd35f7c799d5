package unnamed;

/**
 * Receives the five member-operand kinds, each with its class, method, code and pc context.
 */
public interface InsnVisitor{
    public void visit(ClassFile _cf, MethodInfo _mi, CodeAttribute _c, int _pc, GetFieldOp _op);
    public void visit(ClassFile _cf, MethodInfo _mi, CodeAttribute _c, int _pc, CallOp _op);
    public void visit(ClassFile _cf, MethodInfo _mi, CodeAttribute _c, int _pc, NewOp _op);
    public void visit(ClassFile _cf, MethodInfo _mi, CodeAttribute _c, int _pc, InvokeOp _op);
    public void visit(ClassFile _cf, MethodInfo _mi, CodeAttribute _c, int _pc, IndyOp _op);
}
