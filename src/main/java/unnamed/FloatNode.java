/*
 * Mutable float constant that reports kind 4 and dispatches to the float overload.
 */
package unnamed;

public final class FloatNode extends ValueNode {
  public float value;

  public final int kind() {
    return 4;
  }

  public final void accept(ClassFile ctx, ValueVisitor visitor) {
    visitor.visit(ctx, this);
  }
}
