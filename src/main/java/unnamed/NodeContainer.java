/*
 * Interface whose accept takes a Context and a NodeVisitor.
 */
package unnamed;

public interface NodeContainer {
    public void accept(Context ctx, NodeVisitor visitor);
}
