/*
 * Stateless InsnOperand whose typeTag is always 5.
 */
package unnamed;

public final class LocalOp extends InsnOperand {
    public final int typeTag() {
        return 5;
    }
}
