/*
 * Final InsnOperand whose typeTag always returns 0; it adds nothing else.
 */
package unnamed;

public final class ArrayOp extends InsnOperand {
    public final int typeTag() {
        return 0;
    }
}
