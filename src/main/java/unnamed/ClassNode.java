/*
 * Abstract BytesNode that also requires subclasses to supply a class name String.
 */
package unnamed;

public abstract class ClassNode extends BytesNode {
    public abstract String className();
}
