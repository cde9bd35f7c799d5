/*
 * Callback that takes a Context and one Node per call.
 */
package unnamed;

public interface NodeVisitor {
    public void visit(Context ctx, Node node);
}
