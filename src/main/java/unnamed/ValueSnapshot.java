/*
 * Abstract StackFrame subtype; StackFrame.copy returns this type.
 */
package unnamed;

public abstract class ValueSnapshot extends StackFrame {
}
