/*
 * InsnOperand carrying a mutable index, whose typeTag is always 7.
 */
package unnamed;

public final class IntOp extends InsnOperand {
    public int index;

    public IntOp(int index) {
        this.index = index;
    }

    public final int typeTag() {
        return 7;
    }

    /**
     * Here this has static type IntOp, so the listener's IntOp overload is chosen instead of the
     * InsnOperand one.
     */
    public final void accept(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, OperandListener listener) {
        listener.visit(classFile, method, code, offset, this);
    }
}
