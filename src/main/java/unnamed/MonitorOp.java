/*
 * Stateless InsnOperand whose typeTag is always 6.
 */
package unnamed;

public final class MonitorOp extends InsnOperand {
    public final int typeTag() {
        return 6;
    }
}
