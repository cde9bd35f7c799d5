package unnamed;

/**
 * One callback for each kind of constant value node.
 */
public interface ValueVisitor {
  public void visit(Context ctx, IntValueNode node);
  public void visit(Context ctx, LongNode node);
  public void visit(Context ctx, FloatNode node);
  public void visit(Context ctx, DoubleNode node);
  public void visit(Context ctx, IntConstant node);

  public void visit(Context ctx, ClassNode node);
  /**
   * BoolNode is a TripleNode, but it is dispatched through its own overload.
   */
  public void visit(Context ctx, BoolNode node);
  public void visit(Context ctx, ObjectNode node);
  public void visit(Context ctx, ArrayNode node);
  public void visit(Context ctx, TypeRefNode node);
  public void visit(Context ctx, PairNode node);
}
