/*
 * Abstract Attribute holding one mutable int value.
 */
package unnamed;

public abstract class ShortNode extends Attribute {
    public int value;
}
