/*
 * Operand standing for the receiver that reports kind 6 and prints as u:this. Its indexed and
 * assign dispatches drop the operand number and pass only the block, label, offset and itself to
 * the visitor.
 */
package unnamed;

public final class ThisExpr extends Operand {
  public final int kind() {
    return 6;
  }

  public final void accept(Context ctx, Block block, Label label, int offset, OperandVisitor visitor) {
    visitor.visit(ctx, block, label, offset, this);
  }

  public final void acceptIndexed(Context ctx, Block block, Label label, int offset, int operand, OperandVisitor visitor) {
    visitor.visitIndexed(ctx, block, label, offset, this);
  }

  public final void acceptAssign(Context ctx, Block block, Label label, int offset, int operand, OperandVisitor visitor) {
    visitor.visitAssign(ctx, block, label, offset, this);
  }

  public final String toString() {
    return "u:this";
  }
}
