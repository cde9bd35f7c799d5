/*
 * Interface extending LabelRef without declaring any methods.
 */
package unnamed;

public interface FieldOp extends LabelRef {
}
