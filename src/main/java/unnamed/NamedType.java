/*
 * Extends BaseType without adding members, so implementing it only marks a type.
 */
package unnamed;

public interface NamedType extends BaseType {
}
