/*
 * Abstract ConstantEntry with a public count; subclasses implement accept for an
 * ExceptionsListener.
 */
package unnamed;

public abstract class Exceptions extends ConstantEntry {
    public int count;

    public abstract void accept(ClassFile classFile, MethodInfo method, CodeAttribute code, ExceptionsListener visitor);
}
