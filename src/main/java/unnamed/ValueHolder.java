/*
 * Interface whose accept takes a Context and a ValueVisitor.
 */
package unnamed;

public interface ValueHolder {
    public void accept(Context ctx, ValueVisitor visitor);
}
