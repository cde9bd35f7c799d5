/*
 * Abstract ConstantEntry with a count; subclasses implement accept with a Handler.
 */
package unnamed;

public abstract class LineNumbers extends ConstantEntry {
    public int count;

    public abstract void accept(ClassFile classFile, MethodInfo method, CodeAttribute code, Handler visitor);
}
