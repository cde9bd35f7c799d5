/*
 * Interface extending LabelRef without declaring any methods.
 */
package unnamed;

public interface Switch extends LabelRef {
}
