/*
 * Abstract ConstantEntry holding a count; subclasses implement accept with an Emitter.
 */
package unnamed;

public abstract class FieldRef extends ConstantEntry {
    public int count;

    public abstract void accept(ClassFile classFile, Emitter emitter);
}
