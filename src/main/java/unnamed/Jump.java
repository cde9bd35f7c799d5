/*
 * LabelRef whose accept hands a block and a label to a StatementVisitor.
 */
package unnamed;

public interface Jump extends LabelRef {
    public void accept(Context ctx, Block block, Label label, StatementVisitor visitor);
}
