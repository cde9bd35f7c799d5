/*
 * Stateless InsnOperand whose typeTag is always 3.
 */
package unnamed;

public final class TypeOp extends InsnOperand {
    public final int typeTag() {
        return 3;
    }
}
