/*
 * Abstract ConstantEntry adding no members; it inherits nameIndex and the default accept.
 */
package unnamed;

public abstract class Annotation extends ConstantEntry {
}
