/*
 * Mutable double constant that reports kind 6 and dispatches to the double overload.
 */
package unnamed;

public final class DoubleNode extends ValueNode {
  public double value;

  public final int kind() {
    return 6;
  }

  public final void accept(ClassFile ctx, ValueVisitor visitor) {
    visitor.visit(ctx, this);
  }
}
