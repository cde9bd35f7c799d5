/*
 * Abstract ConstantEntry holding a public count and an int array of indexes.
 */
package unnamed;

public abstract class ArrayNode extends ConstantEntry {
    public int count;
    public int[] indexes;
}
