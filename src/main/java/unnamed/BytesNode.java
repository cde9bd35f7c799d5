/*
 * Abstract Attribute whose subclasses must also supply their contents as a byte array.
 */
package unnamed;

public abstract class BytesNode extends Attribute {
    public abstract byte[] bytes();
}
