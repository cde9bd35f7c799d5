/*
 * Empty interface; TypeFactory.sequence returns a value of this type.
 */
package unnamed;

public interface Sequence {
}
