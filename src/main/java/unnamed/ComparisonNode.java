/*
 * Orders a visited constant node against a fixed operand by double dispatch. The node's accept
 * picks the visit overload for its own type, which casts the stored operand to that same type,
 * compares the two values and stores the sign in result. Numbers compare by value, class and type
 * references by name, and pair and triple nodes by their parts joined with spaces. Each visit
 * overwrites result, so read it after each accept.
 */
package unnamed;

public final class ComparisonNode extends AbstractVisitor implements ValueVisitor {
  private static final int[] indexMap = new int[13];

  public final int index;
  public final ValueNode operand;
  private Attribute other;
  /** Below zero, zero or above zero as the visited node orders before, with or after operand. */
  public int result;

  static {
    indexMap[3] = 0;
    indexMap[4] = 1;
    indexMap[5] = 2;
    indexMap[6] = 3;
    indexMap[8] = 4;
    indexMap[7] = 5;
    indexMap[9] = 6;
    indexMap[10] = 7;
    indexMap[11] = 8;
    indexMap[12] = 9;
    indexMap[1] = 10;
  }

  public ComparisonNode(Context ctx, int index, ValueNode operand) {
    this.index = index;
    this.operand = operand;
    this.other = operand;
  }

  public final void visit(Context ctx, IntValueNode node) {
    int value1 = node.value;
    // The operand must be the same node type as the visited node; otherwise this cast throws
    // ClassCastException.
    int value2 = ((IntValueNode) other).value;
    result = order(value1, value2);
  }

  public final void visit(Context ctx, LongNode node) {
    long value1 = node.value;
    long value2 = ((LongNode) other).value;
    result = order(value1, value2);
  }

  public final void visit(Context ctx, FloatNode node) {
    float value1 = node.value;
    float value2 = ((FloatNode) other).value;
    // The < and > checks settle ordinary values. Equal values and NaN fall through to the bit
    // patterns, and floatToIntBits folds every NaN into one pattern. So -0.0f (bits 0x80000000,
    // negative as an int) orders before 0.0f, and NaN (0x7fc00000) orders after 1.0f (0x3f800000)
    // and equal to itself.
    if (value1 < value2) {
      result = -1;
      return;
    }
    if (value1 > value2) {
      result = 1;
      return;
    }
    int bits1 = Float.floatToIntBits(value1);
    int bits2 = Float.floatToIntBits(value2);
    result = order(bits1, bits2);
  }

  public final void visit(Context ctx, DoubleNode node) {
    double value1 = node.value;
    double value2 = ((DoubleNode) other).value;
    if (value1 < value2) {
      result = -1;
      return;
    }
    if (value1 > value2) {
      result = 1;
      return;
    }
    // The same scheme applies with 64-bit patterns, so -0.0 orders before 0.0 and NaN orders after
    // every other double.
    long bits1 = Double.doubleToLongBits(value1);
    long bits2 = Double.doubleToLongBits(value2);
    result = order(bits1, bits2);
  }

  /** -1, 0 or 1 as a is less than, equal to or greater than b. */
  private static int order(long a, long b) {
    return a < b ? -1 : (a == b ? 0 : 1);
  }

  public final void visit(Context ctx, IntConstant node) {
    result = node.describe(ctx).compareTo(((IntConstant) other).describe(ctx));
  }

  public final void visit(Context ctx, ClassNode node) {
    result = node.className().compareTo(((ClassNode) other).className());
  }

  public final void visit(Context ctx, TripleNode node) {
    TripleNode that = (TripleNode) this.other;
    // Joins first, second and third with single spaces and compares the strings, so parts a b c
    // against a b d give a negative result.
    result = new StringBuffer().append(node.first(ctx)).append(' ').append(node.second(ctx)).append(' ').append(node.third(ctx)).toString()
        .compareTo(new StringBuffer().append(that.first(ctx)).append(' ').append(that.second(ctx)).append(' ').append(that.third(ctx))
        .toString());
  }

  public final void visit(Context ctx, TypeRefNode node) {
    result = node.typeName(ctx).compareTo(((TypeRefNode) other).typeName(ctx));
  }

  public final void visit(Context ctx, PairNode node) {
    PairNode that = (PairNode) this.other;
    result = new StringBuffer().append(node.first(ctx)).append(' ').append(node.second(ctx)).toString()
        .compareTo(new StringBuffer().append(that.first(ctx)).append(' ').append(that.second(ctx)).toString());
  }
}
