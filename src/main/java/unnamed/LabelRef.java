/*
 * Empty interface that Label, Jump, Switch, FieldOp and Operand extend.
 */
package unnamed;

public interface LabelRef {
}
