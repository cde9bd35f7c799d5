/*
 * Abstract subtype of RefNode that declares no members of its own.
 */
package unnamed;

public abstract class ConstantRef extends RefNode {
}
