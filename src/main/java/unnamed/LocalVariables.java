/*
 * Abstract ConstantEntry with a count; subclasses implement accept for a LocalVariablesListener.
 */
package unnamed;

public abstract class LocalVariables extends ConstantEntry {
    public int count;

    public abstract void accept(ClassFile classFile, MethodInfo method, CodeAttribute code, LocalVariablesListener visitor);
}
