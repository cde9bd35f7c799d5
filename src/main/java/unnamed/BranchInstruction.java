/*
 * Binds a branch-style node to its own target class and dispatches visitors, either to the branch
 * callback or through each of its first count attribute nodes.
 */
package unnamed;

public final class BranchInstruction extends NamedNode implements NamedType {
    public ClassFile target;

    public final void acceptBranch(ClassFile classFile, BranchVisitor visitor) {
        // Double dispatch: the visitor receives this exact node type, so it can read target as
        // well as the inherited name and descriptor indexes.
        visitor.visitBranch(classFile, this);
    }

    public final void acceptCode(ClassFile classFile, BlockVisitor visitor) {
        for (int i = 0; i < count; i++)
            attributes[i].acceptWithLabel(classFile, this, visitor);
    }
}
