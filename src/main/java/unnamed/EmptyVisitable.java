/*
 * Base visitor that walks a class's members and then its attributes, forwards branch nodes into
 * their code attributes, and treats array and field callbacks as fixed no-ops.
 */
package unnamed;

public abstract class EmptyVisitable extends AbstractVisitor implements Visitor, BranchVisitor, BlockVisitor {
    public final void visit(ClassFile classFile) {
        classFile.acceptMembers(this);
        classFile.acceptAttributes(this);
    }
    
    /**
     * Branch nodes are not handled here; the visitor descends into the node's attributes, reusing
     * itself as the block visitor.
     */
    public final void visitBranch(ClassFile classFile, NamedNode node) {
        node.acceptCode(classFile, this);
    }
    
    /**
     * These callbacks are final and empty, so subclasses cannot react to array or field visits.
     */
    public final void visitArray(ClassFile classFile, Node child) {
    }

    public final void visitField(ClassFile classFile, Context context, MethodState state) {
    }
}
