/*
 * Lets a BlockVisitor handle this node through one of three visit methods, chosen by whether a
 * branch label or a context comes with the class file.
 */
package unnamed;

public final class VisitableNode extends Node {

    public final void accept(ClassFile classFile, BlockVisitor visitor) {
        visitor.visitNode(classFile, this);
    }

    public final void acceptWithLabel(ClassFile classFile, BranchInstruction label, BlockVisitor visitor) {
        visitor.visitNodeWithLabel(classFile, label, this);
    }

    public final void acceptWithMethod(ClassFile classFile, Context context, BlockVisitor visitor) {
        visitor.visitNodeWithMethod(classFile, context, this);
    }
}
