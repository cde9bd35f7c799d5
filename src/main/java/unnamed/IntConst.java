/*
 * Immutable node that holds an int constant. Every accept overload ignores any binding, block or
 * label it receives and makes the same plain visit(ctx, this) call.
 */
package unnamed;

public final class IntConst extends Node {
  /**
   * The value of this node.
   */
  public final int value;

  public IntConst(int value) {
    this.value = value;
  }

  public final void accept(Context ctx, NodeVisitor visitor) {
    visitor.visit(ctx, this);
  }

  public final void accept(Context ctx, Binding bind, NodeVisitor visitor) {
    visitor.visit(ctx, this);
  }

  public final void accept(Context ctx, Block block, NodeVisitor visitor) {
    visitor.visit(ctx, this);
  }

  public final void accept(Context ctx, Block block, Label label, NodeVisitor visitor) {
    visitor.visit(ctx, this);
  }
}
