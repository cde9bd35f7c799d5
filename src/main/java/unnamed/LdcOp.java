/*
 * Stateless InsnOperand whose typeTag is always 1.
 */
package unnamed;

public final class LdcOp extends InsnOperand {
    public final int typeTag() {
        return 1;
    }
}
