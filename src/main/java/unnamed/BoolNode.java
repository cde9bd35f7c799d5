/*
 * Abstract triple node that reports kind 9 and dispatches itself to a visitor's BoolNode overload.
 */
package unnamed;

public abstract class BoolNode extends TripleNode {
  public final int kind() {
    return 9;
  }

  public final void accept(Context ctx, ValueVisitor visitor) {
    visitor.visit(ctx, this);
  }
}
