/*
 * Abstract Attribute adding a public nameIndex field; kind and accept remain abstract.
 */
package unnamed;

public abstract class ClassRef extends Attribute {
    public int nameIndex;
}
