/*
 * Callbacks on an operand at a code offset: one general visit, and two that take a ThisExpr.
 */
package unnamed;

public interface OperandVisitor {
    public void visit(Context ctx, Block block, Label label, int offset, Operand operand);
    public void visitIndexed(Context ctx, Block block, Label label, int offset, ThisExpr operand);
    public void visitAssign(Context ctx, Block block, Label label, int offset, ThisExpr operand);
}
