/*
 * Interface whose normalized method returns a Type.
 */
package unnamed;

public interface Type {
    public Type normalized();
}
