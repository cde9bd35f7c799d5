/*
 * Abstract ConstantRef subtype declaring no members of its own.
 */
package unnamed;

public abstract class TypeInfo extends ConstantRef {
}
