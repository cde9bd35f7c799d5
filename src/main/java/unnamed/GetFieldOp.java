/*
 * Abstract MemberOp subtype adding nothing to offsetDelta and frameType.
 */
package unnamed;

public abstract class GetFieldOp extends MemberOp {
}
