/*
 * LabelRef with accept for a LabelVisitor and acceptAll for a NodeVisitor.
 */
package unnamed;

public interface Label extends LabelRef {
    public void accept(Context ctx, Block block, LabelVisitor visitor);
    public void acceptAll(Context ctx, Block block, NodeVisitor visitor);
}
