/*
 * Abstract Attribute holding a name index and a descriptor index.
 */
package unnamed;

public abstract class NameAndType extends Attribute {
    public int nameIndex, descriptorIndex;
}
