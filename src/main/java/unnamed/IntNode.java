/*
 * Node holding a mutable int that dispatches itself to a visitor.
 */
package unnamed;

public final class IntNode extends Node {
  public int value;

  public final void accept(Context ctx, NodeVisitor visitor) {
    visitor.visit(ctx, this);
  }
}
