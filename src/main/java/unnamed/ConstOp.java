/*
 * Final InsnOperand holding an offset and tagged 8, which dispatches itself to an OperandListener.
 */
package unnamed;

public final class ConstOp extends InsnOperand {
    public int offset;

    public ConstOp(int offset) {
        this.offset = offset;
    }

    public final int typeTag() {
        return 8;
    }

    /**
     * The listener receives the offset argument, which shadows the field; the field reaches it
     * only through this.
     */
    public final void accept(ClassFile classFile, MethodInfo method, CodeAttribute code, int offset, OperandListener listener) {
        listener.visit(classFile, method, code, offset, this);
    }
}
