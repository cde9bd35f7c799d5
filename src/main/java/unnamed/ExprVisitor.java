/*
 * Base visitor that walks a method's blocks, labels and instructions by double dispatch. For
 * container-like nodes (elements, labels, jumps, monitors, calls, invokes and indy operations),
 * its visits hand control back to the node's accept so the node calls the matching visit. Visits
 * for leaf values, plain nodes, simple, field and new operations, operands and emit do nothing.
 * Every method is final, so subclasses cannot alter this traversal.
 */
package unnamed;

public abstract class ExprVisitor extends AbstractVisitor implements ContextAware, ValueVisitor, BlockVisitor, NodeVisitor, LabelVisitor, ElementVisitor, StatementVisitor, OperandVisitor {
  public final void accept(Context ctx) {
    // Registers this instance with the context under its value, block and node roles and attaches
    // it, so one object receives all of these callbacks.
    ctx.register((ValueVisitor) this);
    ctx.register((BlockVisitor) this);
    ctx.attach(this);
    ctx.register((NodeVisitor) this);
  }

  public final void visit(Context ctx, ValueNode node) {
  }

  public final void visit(Context ctx, NodeContainer node) {
    node.accept(ctx, this);
  }

  public final void visit(Context ctx, Node node) {
  }

  public final void visit(Context ctx, Element node) {
    node.accept(ctx, this);
  }

  public final void visit(Context ctx, ValueHolder candidate) {
    candidate.accept(ctx, this);
  }

  public final void visit(Context ctx, Block block, Label label) {
    label.accept(ctx, block, this);
    // The label dispatches itself first, and only then is acceptAll called on it.
    label.acceptAll(ctx, block, this);
  }

  public final void visit(Context ctx, Block block, Label label, Jump jump) {
    jump.accept(ctx, block, label, this);
  }

  public final void visit(Context ctx, Block block, Label label, Monitor monitor) {
    monitor.accept(ctx, block, label, this);
  }

  public final void emit(Instruction node) {
  }

  public final void visit(Context ctx, Block block, Label label, int offset, SimpleOp node) {
  }

  public final void visitFieldOp(Context ctx, Block block, Label label, int offset, FieldOp node) {
  }

  public final void visitCallOp(Context ctx, Block block, Label label, int offset, CallOp node) {
    node.accept(ctx, block, label, offset, this);
  }

  public final void visitNewOp(Context ctx, Block block, Label label, int offset, NewOp node) {
  }

  public final void visitInvokeOp(Context ctx, Block block, Label label, int offset, InvokeOp node) {
    node.accept(ctx, block, label, offset, this);
  }

  public final void visitIndyOp(Context ctx, Block block, Label label, int offset, IndyOp node) {
    node.accept(ctx, block, label, offset, this);
    // The indy node dispatches itself before its operands are passed to this visitor.
    node.acceptOperands(ctx, block, label, offset, this);
  }

  public final void visit(Context ctx, Block block, Label label, int offset, Operand node) {
  }
}
