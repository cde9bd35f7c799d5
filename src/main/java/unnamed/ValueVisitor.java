/*
 * Double-dispatch target for constant nodes: a node's accept calls the overload matching its own
 * type and passes the class file, so implementers handle each constant kind separately.
 */
package unnamed;

public interface ValueVisitor {
  public void visit(ClassFile ctx, ShortNode node);
  public void visit(ClassFile ctx, LongNode node);
  public void visit(ClassFile ctx, FloatNode node);
  public void visit(ClassFile ctx, DoubleNode node);
  public void visit(ClassFile ctx, IntConstant node);

  public void visit(ClassFile ctx, BytesNode node);
  public void visit(ClassFile ctx, BoolNode node);
  public void visit(ClassFile ctx, ConstantRef node);
  public void visit(ClassFile ctx, MarkerNode node);
  public void visit(ClassFile ctx, ClassRef node);
  public void visit(ClassFile ctx, NameAndType node);
}
