/*
 * Mutable long constant that reports kind 5 and dispatches to the long overload.
 */
package unnamed;

public final class LongNode extends ValueNode {
  public long value;

  public final int kind() {
    return 5;
  }

  public final void accept(ClassFile ctx, ValueVisitor visitor) {
    visitor.visit(ctx, this);
  }
}
