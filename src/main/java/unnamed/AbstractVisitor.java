/*
 * Gives a base for double dispatch in which every overload either does nothing or forwards to a
 * more general overload, so a subclass overrides only the handlers it needs and everything else
 * falls to a few no-op roots. The roots are visit(ClassFile), visit(ClassFile, Member),
 * visit(ClassFile, Attribute), visit(ClassFile, ConstantEntry), visit(int, LabelRef), and the
 * five-argument MemberOp and InsnOperand overloads. Code-attribute overloads drop the method and
 * code context on the way down. Instruction overloads that reach visit(int, LabelRef) keep only
 * the offset. Overloads marked final cannot be redirected, so their types go on to the next
 * overload in the chain.
 */
package unnamed;

public abstract class AbstractVisitor {
    public void visit(ClassFile argCF) {
    }
    
    /**
     * Forwards to visit(ClassFile). ClassFileWriter overrides this form to write a whole file, so
     * a writer is started through visitNested rather than visit.
     */
    public void visitNested(ClassFile argCF) {
        visit(argCF);
    }
    
    /**
     * Root for FieldInfo and MethodInfo. Overriding it catches both, unless a subclass also
     * overrides their own overloads.
     */
    public void visit(ClassFile argCF, Member argMbr) {
    }
    
    public void visit(ClassFile argCF, FieldInfo argFI) {
        visit(argCF, (Member)argFI);
    }
    
    public void visit(ClassFile argCF, MethodInfo argMI) {
        visit(argCF, (Member)argMI);
    }
    
    /**
     * Root for value attributes: ShortNode, LongNode, FloatNode, DoubleNode, IntConstant,
     * BytesNode, RefNode, ClassRef and NameAndType all end here unless overridden.
     */
    public void visit(ClassFile argCF, Attribute argAttr) {
    }
    
    public void visit(ClassFile argCF, ShortNode argSN) {
        visit(argCF, (Attribute)argSN);
    }
    
    public void visit(ClassFile argCF, LongNode argLN) {
        visit(argCF, (Attribute)argLN);
    }
    
    public void visit(ClassFile argCF, FloatNode argFN) {
        visit(argCF, (Attribute)argFN);
    }
    
    public void visit(ClassFile argCF, DoubleNode argDN) {
        visit(argCF, (Attribute)argDN);
    }
    
    public void visit(ClassFile argCF, IntConstant argIC) {
        visit(argCF, (Attribute)argIC);
    }
    
    public void visit(ClassFile argCF, BytesNode argBN) {
        visit(argCF, (Attribute)argBN);
    }
    
    public void visit(ClassFile argCF, RefNode argRef) {
        visit(argCF, (Attribute)argRef);
    }
    
    /**
     * BoolNode is passed on as a RefNode, so an override of the RefNode overload also receives
     * BoolNode values.
     */
    public void visit(ClassFile argCF, BoolNode argBN) {
        visit(argCF, (RefNode)argBN);
    }
    
    /**
     * Passes to the RefNode overload, which reaches the Attribute root unless a subclass overrides
     * it.
     */
    public void visitNested(ClassFile argCF, RefNode argRN) {
        visit(argCF, argRN);
    }
    
    /**
     * ConstantRef goes through the matching visitNested overload rather than straight to a root,
     * so overriding that visitNested changes its handling too.
     */
    public void visit(ClassFile argCF, ConstantRef argCR) {
        visitNested(argCF, argCR);
    }
    
    public void visit(ClassFile argCF, MarkerNode argMN) {
        visitNested(argCF, argMN);
    }
    
    public void visit(ClassFile argCF, ClassRef argCR) {
        visit(argCF, (Attribute)argCR);
    }
    
    public void visit(ClassFile argCF, NameAndType argNT) {
        visit(argCF, (Attribute)argNT);
    }
    
    /**
     * Root for constant entries: IntConst, IntVarNode, IntNode, FieldRef, MethodRefNode,
     * Annotation, SourceFile, StringRef, ModuleRef and ArrayNode all fall here.
     */
    public void visit(ClassFile argCF, ConstantEntry argCE) {
    }
    
    public void visit(ClassFile argCF, IntConst argIC) {
        visit(argCF, (ConstantEntry)argIC);
    }
    
    public void visit(ClassFile argCF, IntVarNode argIVN) {
        visit(argCF, (ConstantEntry)argIVN);
    }
    
    public void visit(ClassFile argCF, IntNode argIN) {
        visit(argCF, (ConstantEntry)argIN);
    }
    
    public void visit(ClassFile argCF, FieldRef argFR) {
        visit(argCF, (ConstantEntry)argFR);
    }
    
    public void visit(ClassFile argCF, MethodRefNode argMRN) {
        visit(argCF, (ConstantEntry)argMRN);
    }
    
    public void visit(ClassFile argCF, Annotation argAnn) {
        visit(argCF, (ConstantEntry)argAnn);
    }
    
    /**
     * This overload and the per-member forms after it are final, so they end at the overridable
     * two-argument visit for Annotation. The FieldInfo or MethodInfo argument is dropped.
     * SourceFile and StringRef below follow the same pattern.
     */
    public final void visitNested(ClassFile argCF, Annotation argAnn) {
        visit(argCF, argAnn);
    }
    
    public final void visit(ClassFile argCF, FieldInfo argFI, Annotation argAnn) {
        visitNested(argCF, argAnn);
    }
    
    public final void visit(ClassFile argCF, MethodInfo argMI, Annotation argAnn) {
        visitNested(argCF, argAnn);
    }
    
    public void visit(ClassFile argCF, SourceFile argSF) {
        visit(argCF, (ConstantEntry)argSF);
    }
    
    public final void visitNested(ClassFile argCF, SourceFile argSF) {
        visit(argCF, argSF);
    }
    
    public final void visit(ClassFile argCF, FieldInfo argFI, SourceFile argSF) {
        visitNested(argCF, argSF);
    }
    
    public final void visit(ClassFile argCF, MethodInfo argMI, SourceFile argSF) {
        visitNested(argCF, argSF);
    }
    
    public void visit(ClassFile argCF, StringRef argStR) {
        visit(argCF, (ConstantEntry)argStR);
    }
    
    public final void visitNested(ClassFile argCF, StringRef argStR) {
        visit(argCF, argStR);
    }
    
    public final void visit(ClassFile argCF, FieldInfo argFI, StringRef argStR) {
        visitNested(argCF, argStR);
    }
    
    public final void visit(ClassFile argCF, MethodInfo argMI, StringRef argStR) {
        visitNested(argCF, argStR);
    }
    
    public void visit(ClassFile argCF, ModuleRef argMdR) {
        visit(argCF, (ConstantEntry)argMdR);
    }
    
    public void visit(ClassFile argCF, ArrayNode argAN) {
        visit(argCF, (ConstantEntry)argAN);
    }
    
    /**
     * Drops the method and passes the code attribute to its two-argument overload. The
     * four-argument forms below do the same for LineNumbers, StackMapTable, LocalVariables,
     * Annotations and Exceptions.
     */
    public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA) {
        visit(argCF, argCA);
    }
    
    public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, LineNumbers argLN) {
        visit(argCF, argLN);
    }
    
    public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, StackMapTable argSMT) {
        visit(argCF, argSMT);
    }
    
    public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, LocalVariables argLV) {
        visit(argCF, argLV);
    }
    
    public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, Annotations argAnns) {
        visit(argCF, argAnns);
    }
    
    public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, Exceptions argExcptsTable) {
        visit(argCF, argExcptsTable);
    }
    
    /**
     * Root for instruction kinds handled by offset alone. FieldOp, Label, Jump, Switch and Operand
     * arrive here, with the class, method and code dropped.
     */
    public void visit(int argPC, LabelRef argLRef) {
    }
    
    public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, FieldOp argFO) {
        visit(argPC, argFO);
    }
    
    public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, Label argLabel) {
        visit(argPC, argLabel);
    }
    
    public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, Jump argJump) {
        visit(argPC, argJump);
    }
    
    public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, Switch argSwitch) {
        visit(argPC, argSwitch);
    }
    
    public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, Operand argOp) {
        visit(argPC, argOp);
    }
    
    /**
     * SpecialOp and DynOp pass through the Operand overload, so they end at visit(int, LabelRef).
     */
    public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, SpecialOp argOp) {
        visit(argCF, argMI, argCA, argPC, (Operand)argOp);
    }
    
    public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, DynOp argOp) {
        visit(argCF, argMI, argCA, argPC, (Operand)argOp);
    }
    
    /**
     * Root for GetFieldOp, CallOp, NewOp, InvokeOp and IndyOp. ClassFileWriter overrides it to
     * write a frame-type byte followed by a body.
     */
    public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, MemberOp argOp) {
    }
    
    public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, GetFieldOp argOp) {
        visit(argCF, argMI, argCA, argPC, (MemberOp)argOp);
    }
    
    public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, CallOp argOp) {
        visit(argCF, argMI, argCA, argPC, (MemberOp)argOp);
    }
    
    public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, NewOp argOp) {
        visit(argCF, argMI, argCA, argPC, (MemberOp)argOp);
    }
    
    public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, InvokeOp argOp) {
        visit(argCF, argMI, argCA, argPC, (MemberOp)argOp);
    }
    
    public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, IndyOp argOp) {
        visit(argCF, argMI, argCA, argPC, (MemberOp)argOp);
    }
    
    /**
     * Root for the nine operand kinds below. Only the IntOp and ConstOp overloads are non-final,
     * so a subclass can handle those two on their own, while the other seven arrive here
     * unchanged.
     */
    public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, InsnOperand argOp) {
    }
    
    public final void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, LdcOp insn) {
        visit(argCF, argMI, argCA, argPC, (InsnOperand)insn);
    }
    
    public final void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, Ldc2Op insn) {
        visit(argCF, argMI, argCA, argPC, (InsnOperand)insn);
    }
    
    public final void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, IincOp argOp) {
        visit(argCF, argMI, argCA, argPC, (InsnOperand)argOp);
    }
    
    public final void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, TypeOp argOp) {
        visit(argCF, argMI, argCA, argPC, (InsnOperand)argOp);
    }
    
    public final void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, ArrayOp argOp) {
        visit(argCF, argMI, argCA, argPC, (InsnOperand)argOp);
    }
    
    public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, IntOp argOp) {
        visit(argCF, argMI, argCA, argPC, (InsnOperand)argOp);
    }
    
    public final void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, LocalOp argOp) {
        visit(argCF, argMI, argCA, argPC, (InsnOperand)argOp);
    }
    
    public void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, ConstOp argOp) {
        visit(argCF, argMI, argCA, argPC, (InsnOperand)argOp);
    }
    
    public final void visit(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, MonitorOp argOp) {
        visit(argCF, argMI, argCA, argPC, (InsnOperand)argOp);
    }
    
    /**
     * Each visitNested form only calls visit with the same arguments. For the seven final kinds
     * the call ends at the InsnOperand root.
     */
    public final void visitNested(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, LdcOp insn) {
        visit(argCF, argMI, argCA, argPC, insn);
    }
    
    public final void visitNested(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, Ldc2Op insn) {
        visit(argCF, argMI, argCA, argPC, insn);
    }
    
    public final void visitNested(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, IincOp argOp) {
        visit(argCF, argMI, argCA, argPC, argOp);
    }
    
    public final void visitNested(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, TypeOp argOp) {
        visit(argCF, argMI, argCA, argPC, argOp);
    }
    
    public final void visitNested(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, ArrayOp argOp) {
        visit(argCF, argMI, argCA, argPC, argOp);
    }
    
    public final void visitNested(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, IntOp argOp) {
        visit(argCF, argMI, argCA, argPC, argOp);
    }
    
    public final void visitNested(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, LocalOp argOp) {
        visit(argCF, argMI, argCA, argPC, argOp);
    }
    
    public final void visitNested(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, ConstOp argOp) {
        visit(argCF, argMI, argCA, argPC, argOp);
    }
    
    public final void visitNested(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, MonitorOp argOp) {
        visit(argCF, argMI, argCA, argPC, argOp);
    }
    
    /**
     * The visitDeep forms repeat the visitNested forms: each one calls visit with the same
     * arguments.
     */
    public final void visitDeep(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, LdcOp argOp) {
        visit(argCF, argMI, argCA, argPC, argOp);
    }
    
    public final void visitDeep(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, Ldc2Op argOp) {
        visit(argCF, argMI, argCA, argPC, argOp);
    }
    
    public final void visitDeep(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, IincOp argOp) {
        visit(argCF, argMI, argCA, argPC, argOp);
    }
    
    public final void visitDeep(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, TypeOp argOp) {
        visit(argCF, argMI, argCA, argPC, argOp);
    }
    
    public final void visitDeep(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, ArrayOp argOp) {
        visit(argCF, argMI, argCA, argPC, argOp);
    }
    
    public final void visitDeep(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, IntOp argOp) {
        visit(argCF, argMI, argCA, argPC, argOp);
    }
    
    public final void visitDeep(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, LocalOp argOp) {
        visit(argCF, argMI, argCA, argPC, argOp);
    }
    
    public final void visitDeep(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, ConstOp argOp) {
        visit(argCF, argMI, argCA, argPC, argOp);
    }
    
    public final void visitDeep(ClassFile argCF, MethodInfo argMI, CodeAttribute argCA, int argPC, MonitorOp argOp) {
        visit(argCF, argMI, argCA, argPC, argOp);
    }
}
