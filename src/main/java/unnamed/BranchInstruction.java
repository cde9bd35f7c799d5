package unnamed;

public final class BranchInstruction extends NamedNode implements NamedType {
    public ClassFile target;

    public final void acceptBranch(ClassFile _accessor, BranchVisitor _visitor) {
        _visitor.visitBranch(_accessor, this);
    }

    public final void acceptCode(ClassFile _arg0, BlockVisitor _arg1) {
        for (int i = 0; i < count; i++)
            attributes[i].acceptWithLabel(_arg0, this, _arg1);
    }
}
