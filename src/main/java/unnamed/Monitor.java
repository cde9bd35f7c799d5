/*
 * Interface whose accept hands a block and a label to a StatementVisitor.
 */
package unnamed;

public interface Monitor {
    public void accept(Context ctx, Block block, Label label, StatementVisitor visitor);
}
