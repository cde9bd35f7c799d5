/*
 * Abstract MemberOp subtype declaring no members of its own.
 */
package unnamed;

public abstract class NewOp extends MemberOp {
}
