/*
 * Callbacks for bytecode visits. Push and table-switch instructions arrive with the class file,
 * context and method state. Branch, return, throw and expression statements arrive with the block
 * and label, plus an offset.
 */
package unnamed;

public interface IndexedVisitor {
  public void visitPush(ClassFile classFile, Context context, MethodState state, int offset, PushInstruction instruction);
  public void visit(Context ctx, Block block, Label label, int offset, BranchStatement statement);
  public void visit(Context ctx, Block block, Label label, int offset, ReturnStatement statement);
  public void visit(Context ctx, Block block, Label label, int offset, ThrowStatement statement);
  public void visitTableSwitch(ClassFile classFile, Context context, MethodState state, int offset, TableSwitchInstruction instruction);
  public void visit(Context ctx, Block block, Label label, int offset, ExpressionStatement statement);
}
