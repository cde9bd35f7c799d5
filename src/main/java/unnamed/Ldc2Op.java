/*
 * Stateless InsnOperand whose typeTag is always 2.
 */
package unnamed;

public final class Ldc2Op extends InsnOperand {
    public final int typeTag() {
        return 2;
    }
}
