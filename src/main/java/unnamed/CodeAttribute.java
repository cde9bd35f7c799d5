/*
 * Abstract ConstantEntry holding stack and local limits, counts and a code byte array, with
 * abstract hooks passing handlers and nested attributes to visitors.
 */
package unnamed;

public abstract class CodeAttribute extends ConstantEntry {
    public int maxStack, maxLocals, codeLength, handlerCount, attributesCount;
    public byte[] code;

    public abstract void acceptHandlers(ClassFile classFile, MethodInfo method, Listener listener);
    public abstract void acceptAttributes(ClassFile classFile, MethodInfo method, ConstantEntryVisitor visitor);
}
