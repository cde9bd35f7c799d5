/*
 * Empty interface; Scope.defaultKind returns a value of this type.
 */
package unnamed;

public interface Kind {
}
