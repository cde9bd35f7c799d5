/*
 * Abstract Attribute holding a class index and a name-and-type index.
 */
package unnamed;

public abstract class RefNode extends Attribute {
    public int classIndex, nameAndTypeIndex;
}
