/*
 * Abstract base requiring subclasses to report an int kind and accept a ValueVisitor given a
 * ClassFile.
 */
package unnamed;

public abstract class Attribute {
    public abstract int kind();
    public abstract void accept(ClassFile classFile, ValueVisitor visitor);
}
