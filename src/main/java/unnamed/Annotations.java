/*
 * Abstract ConstantEntry with a public count, plus an abstract accept taking a Handler that
 * overloads the inherited one.
 */
package unnamed;

public abstract class Annotations extends ConstantEntry {
    public int count;

    public abstract void accept(ClassFile classFile, MethodInfo method, CodeAttribute code, Handler visitor);
}
