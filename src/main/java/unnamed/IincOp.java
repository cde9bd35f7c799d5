/*
 * Stateless InsnOperand whose typeTag is always 4.
 */
package unnamed;

public final class IincOp extends InsnOperand {
    public final int typeTag() {
        return 4;
    }
}
