/*
 * Common base for named class members. A kind, name and descriptor are stored as constant indexes
 * and resolved through the owning ClassFile, and nested attribute nodes are held in an array.
 */
package unnamed;

public abstract class NamedNode implements BaseVisitor {
    public int kind;
    public int nameIndex;
    public int descriptorIndex;
    /**
     * Only the first count entries of attributes are used when visiting.
     */
    public int count;
    public Node[] attributes;

    public final int getKind() {
        return kind;
    }

    public final String getName(ClassFile classFile) {
        return classFile.stringAt(nameIndex);
    }

    public final String getDescriptor(ClassFile classFile) {
        return classFile.stringAt(descriptorIndex);
    }

    /**
     * Delegates to the subclass's acceptBranch, so each concrete node chooses its own visitor
     * callback.
     */
    public final void acceptVisitor(ClassFile classFile, BranchVisitor visitor) {
        acceptBranch(classFile, visitor);
    }

    public abstract void acceptBranch(ClassFile classFile, BranchVisitor visitor);
    public abstract void acceptCode(ClassFile classFile, BlockVisitor visitor);
}
