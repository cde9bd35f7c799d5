/*
 * NameAndType whose subclasses resolve two strings through a Context.
 */
package unnamed;

public abstract class PairNode extends NameAndType {
    public abstract String first(Context ctx);
    public abstract String second(Context ctx);
}
