/*
 * Abstract RefNode subtype adding nothing to its class and name-and-type indexes.
 */
package unnamed;

public abstract class MarkerNode extends RefNode {
}
