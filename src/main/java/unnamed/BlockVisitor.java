/*
 * Visitor extending ConstantEntryVisitor, so implementers also handle visit(ClassFile,
 * ConstantEntry), plus four callbacks for nodes and statement lists.
 */
package unnamed;

public interface BlockVisitor extends ConstantEntryVisitor {
    public void visitNode(ClassFile classFile, Node node);
    public void visitNodeWithLabel(ClassFile classFile, BranchInstruction label, VisitableNode node);
    public void visitNodeWithMethod(ClassFile classFile, Context context, VisitableNode node);
    public void visitStatementList(ClassFile classFile, Context context, MethodState state, StatementList list);
}
