/*
 * Abstract ConstantEntry that holds a single int index.
 */
package unnamed;

public abstract class StringRef extends ConstantEntry {
    public int index;
}
