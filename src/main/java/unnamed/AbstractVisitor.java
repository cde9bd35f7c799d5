package unnamed;

/**
 * Base visitor whose overloads forward to a more general overload, so a subclass can override one
 * level and catch every narrower type that is not itself overridden.
 */
public abstract class AbstractVisitor {
    /**
     * Default does nothing; subclasses override it to act on the whole class.
     */
    public void visit(ClassFile classFile) {
    }
    
    /**
     * Forwards to visit(ClassFile), so overriding visit also covers nested calls unless this is
     * overridden.
     */
    public void visitNested(ClassFile classFile) {
        visit(classFile);
    }
    
    /**
     * Catch-all for fields and methods; both member overloads forward here by casting to Member.
     */
    public void visit(ClassFile classFile, Member member) {
    }
    
    public void visit(ClassFile classFile, FieldInfo field) {
        visit(classFile, (Member)field);
    }
    
    public void visit(ClassFile classFile, MethodInfo method) {
        visit(classFile, (Member)method);
    }
    
    /**
     * Catch-all for attribute nodes; the value overloads below cast to Attribute to reach it.
     */
    public void visit(ClassFile classFile, Attribute attribute) {
    }
    
    public void visit(ClassFile classFile, ShortNode node) {
        visit(classFile, (Attribute)node);
    }
    
    public void visit(ClassFile classFile, LongNode node) {
        visit(classFile, (Attribute)node);
    }
    
    public void visit(ClassFile classFile, FloatNode node) {
        visit(classFile, (Attribute)node);
    }
    
    public void visit(ClassFile classFile, DoubleNode node) {
        visit(classFile, (Attribute)node);
    }
    
    public void visit(ClassFile classFile, IntConstant node) {
        visit(classFile, (Attribute)node);
    }
    
    public void visit(ClassFile classFile, BytesNode node) {
        visit(classFile, (Attribute)node);
    }
    
    public void visit(ClassFile classFile, RefNode node) {
        visit(classFile, (Attribute)node);
    }
    
    /**
     * Goes through the RefNode overload, so a subclass that overrides visit(RefNode) also sees
     * BoolNode.
     */
    public void visit(ClassFile classFile, BoolNode node) {
        visit(classFile, (RefNode)node);
    }
    
    /**
     * ConstantRef and MarkerNode come through here and on to visit(RefNode), not straight to the
     * Attribute overload.
     */
    public void visitNested(ClassFile classFile, RefNode node) {
        visit(classFile, node);
    }
    
    public void visit(ClassFile classFile, ConstantRef node) {
        visitNested(classFile, node);
    }
    
    public void visit(ClassFile classFile, MarkerNode node) {
        visitNested(classFile, node);
    }
    
    public void visit(ClassFile classFile, ClassRef node) {
        visit(classFile, (Attribute)node);
    }
    
    public void visit(ClassFile classFile, NameAndType node) {
        visit(classFile, (Attribute)node);
    }
    
    /**
     * Catch-all for constant entries; each overload below casts to ConstantEntry to reach it.
     */
    public void visit(ClassFile classFile, ConstantEntry entry) {
    }
    
    public void visit(ClassFile classFile, IntConst entry) {
        visit(classFile, (ConstantEntry)entry);
    }
    
    public void visit(ClassFile classFile, IntVarNode entry) {
        visit(classFile, (ConstantEntry)entry);
    }
    
    public void visit(ClassFile classFile, IntNode entry) {
        visit(classFile, (ConstantEntry)entry);
    }
    
    public void visit(ClassFile classFile, FieldRef entry) {
        visit(classFile, (ConstantEntry)entry);
    }
    
    public void visit(ClassFile classFile, MethodRefNode entry) {
        visit(classFile, (ConstantEntry)entry);
    }
    
    public void visit(ClassFile classFile, Annotation annotation) {
        visit(classFile, (ConstantEntry)annotation);
    }
    
    /**
     * Final, so the field and method variants always end up in the overridable visit(Annotation).
     */
    public final void visitNested(ClassFile classFile, Annotation annotation) {
        visit(classFile, annotation);
    }
    
    /**
     * The member argument is dropped; only the class file and annotation go on.
     */
    public final void visit(ClassFile classFile, FieldInfo field, Annotation annotation) {
        visitNested(classFile, annotation);
    }
    
    public final void visit(ClassFile classFile, MethodInfo method, Annotation annotation) {
        visitNested(classFile, annotation);
    }
    
    public void visit(ClassFile classFile, SourceFile sourceFile) {
        visit(classFile, (ConstantEntry)sourceFile);
    }
    
    /**
     * Final, so member-scoped SourceFile visits always reach the overridable visit(SourceFile).
     */
    public final void visitNested(ClassFile classFile, SourceFile sourceFile) {
        visit(classFile, sourceFile);
    }
    
    public final void visit(ClassFile classFile, FieldInfo field, SourceFile sourceFile) {
        visitNested(classFile, sourceFile);
    }
    
    public final void visit(ClassFile classFile, MethodInfo method, SourceFile sourceFile) {
        visitNested(classFile, sourceFile);
    }
    
    public void visit(ClassFile classFile, StringRef entry) {
        visit(classFile, (ConstantEntry)entry);
    }
    
    /**
     * Final, so member-scoped StringRef visits always reach the overridable visit(StringRef).
     */
    public final void visitNested(ClassFile classFile, StringRef entry) {
        visit(classFile, entry);
    }
    
    public final void visit(ClassFile classFile, FieldInfo field, StringRef entry) {
        visitNested(classFile, entry);
    }
    
    public final void visit(ClassFile classFile, MethodInfo method, StringRef entry) {
        visitNested(classFile, entry);
    }
    
    public void visit(ClassFile classFile, ModuleRef entry) {
        visit(classFile, (ConstantEntry)entry);
    }
    
    public void visit(ClassFile classFile, ArrayNode entry) {
        visit(classFile, (ConstantEntry)entry);
    }
    
    /**
     * Method and code context are dropped and the attribute goes to the class-level overload.
     */
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code) {
        visit(classFile, code);
    }
    
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, LineNumbers lineNumbers) {
        visit(classFile, lineNumbers);
    }
    
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, StackMapTable stackMapTable) {
        visit(classFile, stackMapTable);
    }
    
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, LocalVariables localVariables) {
        visit(classFile, localVariables);
    }
    
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, Annotations annotations) {
        visit(classFile, annotations);
    }
    
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, Exceptions exceptions) {
        visit(classFile, exceptions);
    }
    
    /**
     * Catch-all for code operands that need only the offset; the context overloads below hand
     * off to it.
     */
    public void visit(int offset, LabelRef labelRef) {
    }
    
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, FieldOp fieldOp) {
        visit(offset, fieldOp);
    }
    
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, Label label) {
        visit(offset, label);
    }
    
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, Jump jump) {
        visit(offset, jump);
    }
    
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, Switch switchRef) {
        visit(offset, switchRef);
    }
    
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, Operand op) {
        visit(offset, op);
    }
    
    /**
     * SpecialOp and DynOp are widened to Operand, so they end up at visit(int, LabelRef) through
     * that overload.
     */
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, SpecialOp op) {
        visit(classFile, method, code, offset, (Operand)op);
    }
    
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, DynOp op) {
        visit(classFile, method, code, offset, (Operand)op);
    }
    
    /**
     * Catch-all for member-style operands; GetFieldOp, CallOp, NewOp, InvokeOp and IndyOp end here
     * unless overridden.
     */
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, MemberOp op) {
    }
    
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, GetFieldOp op) {
        visit(classFile, method, code, offset, (MemberOp)op);
    }
    
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, CallOp op) {
        visit(classFile, method, code, offset, (MemberOp)op);
    }
    
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, NewOp op) {
        visit(classFile, method, code, offset, (MemberOp)op);
    }
    
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, InvokeOp op) {
        visit(classFile, method, code, offset, (MemberOp)op);
    }
    
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, IndyOp op) {
        visit(classFile, method, code, offset, (MemberOp)op);
    }
    
    /**
     * Catch-all for instruction operands; the final overloads below all cast to InsnOperand to
     * reach it.
     */
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, InsnOperand op) {
    }
    
    /**
     * Final: subclasses must override visit(InsnOperand) to handle this type. IntOp and ConstOp
     * are the only two left open.
     */
    public final void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, LdcOp insn) {
        visit(classFile, method, code, offset, (InsnOperand)insn);
    }
    
    public final void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, Ldc2Op insn) {
        visit(classFile, method, code, offset, (InsnOperand)insn);
    }
    
    public final void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, IincOp op) {
        visit(classFile, method, code, offset, (InsnOperand)op);
    }
    
    public final void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, TypeOp op) {
        visit(classFile, method, code, offset, (InsnOperand)op);
    }
    
    public final void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, ArrayOp op) {
        visit(classFile, method, code, offset, (InsnOperand)op);
    }
    
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, IntOp op) {
        visit(classFile, method, code, offset, (InsnOperand)op);
    }
    
    public final void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, LocalOp op) {
        visit(classFile, method, code, offset, (InsnOperand)op);
    }
    
    public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, ConstOp op) {
        visit(classFile, method, code, offset, (InsnOperand)op);
    }
    
    public final void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, MonitorOp op) {
        visit(classFile, method, code, offset, (InsnOperand)op);
    }
    
    /**
     * The visitNested and visitDeep variants below only forward to the matching visit overload and
     * cannot be overridden.
     */
    public final void visitNested(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, LdcOp insn) {
        visit(classFile, method, code, offset, insn);
    }
    
    public final void visitNested(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, Ldc2Op insn) {
        visit(classFile, method, code, offset, insn);
    }
    
    public final void visitNested(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, IincOp op) {
        visit(classFile, method, code, offset, op);
    }
    
    public final void visitNested(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, TypeOp op) {
        visit(classFile, method, code, offset, op);
    }
    
    public final void visitNested(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, ArrayOp op) {
        visit(classFile, method, code, offset, op);
    }
    
    public final void visitNested(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, IntOp op) {
        visit(classFile, method, code, offset, op);
    }
    
    public final void visitNested(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, LocalOp op) {
        visit(classFile, method, code, offset, op);
    }
    
    public final void visitNested(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, ConstOp op) {
        visit(classFile, method, code, offset, op);
    }
    
    public final void visitNested(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, MonitorOp op) {
        visit(classFile, method, code, offset, op);
    }
    
    public final void visitDeep(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, LdcOp op) {
        visit(classFile, method, code, offset, op);
    }
    
    public final void visitDeep(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, Ldc2Op op) {
        visit(classFile, method, code, offset, op);
    }
    
    public final void visitDeep(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, IincOp op) {
        visit(classFile, method, code, offset, op);
    }
    
    public final void visitDeep(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, TypeOp op) {
        visit(classFile, method, code, offset, op);
    }
    
    public final void visitDeep(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, ArrayOp op) {
        visit(classFile, method, code, offset, op);
    }
    
    public final void visitDeep(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, IntOp op) {
        visit(classFile, method, code, offset, op);
    }
    
    public final void visitDeep(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, LocalOp op) {
        visit(classFile, method, code, offset, op);
    }
    
    public final void visitDeep(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, ConstOp op) {
        visit(classFile, method, code, offset, op);
    }
    
    public final void visitDeep(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, MonitorOp op) {
        visit(classFile, method, code, offset, op);
    }
}
