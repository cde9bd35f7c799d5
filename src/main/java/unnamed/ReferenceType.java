/*
 * Empty interface; StackFrame.asReference casts values that implement it.
 */
package unnamed;

public interface ReferenceType {
}
