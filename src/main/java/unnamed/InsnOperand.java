package unnamed;

public abstract class InsnOperand {
    // the verification type tag of the class-file format, 0 (Top) to 8 (Uninitialized)
    public abstract int typeTag();

    /**
     * Here this is typed InsnOperand, so subclasses override to reach a narrower visit overload.
     */
    public void accept(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, OperandListener listener) {
        listener.visit(classFile, method, code, offset, this);
    }
}
