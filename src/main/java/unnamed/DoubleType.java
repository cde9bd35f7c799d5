/*
 * Marker interface with no members; StackFrame.asDouble casts values that implement it.
 */
package unnamed;

public interface DoubleType {
}
