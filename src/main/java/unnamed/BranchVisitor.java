/*
 * Single-callback interface that ClassFile.acceptMembers takes; visitBranch receives a ClassFile
 * and a NamedNode.
 */
package unnamed;

public interface BranchVisitor {
    public void visitBranch(ClassFile classFile, NamedNode node);
}
