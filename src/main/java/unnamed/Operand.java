/*
 * Abstract LabelRef base of DynOp and SpecialOp, declaring no members.
 */
package unnamed;

public abstract class Operand implements LabelRef {
}
