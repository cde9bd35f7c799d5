/*
 * Abstract ShortNode subtype adding nothing to the inherited int value.
 */
package unnamed;

public abstract class IntValueNode extends ShortNode {
}
