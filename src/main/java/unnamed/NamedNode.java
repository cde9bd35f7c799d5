package unnamed;

public abstract class NamedNode implements BaseVisitor {
    public int kind;
    public int nameIndex;
    public int descriptorIndex;
    public int count;
    public Node[] attributes;

    public final int getKind() {
        return kind;
    }

    public final String getName(ClassFile _accessor) {
        return _accessor.stringAt(nameIndex);
    }

    public final String getDescriptor(ClassFile _accessor) {
        return _accessor.stringAt(descriptorIndex);
    }

    public final void acceptVisitor(ClassFile _accessor, BranchVisitor _visitor) {
        acceptBranch(_accessor, _visitor);
    }

    public abstract void acceptBranch(ClassFile _accessor, BranchVisitor _branch);
    public abstract void acceptCode(ClassFile _accessor, BlockVisitor _visitor);
}
