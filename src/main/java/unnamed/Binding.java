/*
 * Interface without methods, imposing nothing on the classes that implement it.
 */
package unnamed;

public interface Binding {
}
