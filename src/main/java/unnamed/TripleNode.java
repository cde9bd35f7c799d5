/*
 * RefNode whose subclasses resolve three strings through a Context.
 */
package unnamed;

public abstract class TripleNode extends RefNode {
    public abstract String first(Context ctx);
    public abstract String second(Context ctx);
    public abstract String third(Context ctx);
}
