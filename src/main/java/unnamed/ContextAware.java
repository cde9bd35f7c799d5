/*
 * Interface with no methods, so it requires nothing of implementers.
 */
package unnamed;

public interface ContextAware {
}
