/*
 * Single-method interface: resolve maps a Result to a Result.
 */
package unnamed;

public interface Result {
    public Result resolve();
}
