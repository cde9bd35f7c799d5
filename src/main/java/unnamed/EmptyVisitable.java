package unnamed;

public abstract class EmptyVisitable extends AbstractVisitor implements Visitor, BranchVisitor, BlockVisitor {
    public final void visit(ClassFile _subj) {
        _subj.acceptMembers(this);
        _subj.acceptAttributes(this);
    }
    
    public final void visitBranch(ClassFile _subj, NamedNode _branch) {
        _branch.acceptCode(_subj, this);
    }
    
    public final void visitArray(ClassFile _subj, Node _child) {
    }

    public final void visitField(ClassFile _subj, Context _state, MethodState _owner) {
    }
}
