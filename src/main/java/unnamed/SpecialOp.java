/*
 * Abstract Operand subtype that adds no members of its own.
 */
package unnamed;

public abstract class SpecialOp extends Operand {
}
