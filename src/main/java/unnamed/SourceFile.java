/*
 * Abstract ConstantEntry subtype declaring no members of its own.
 */
package unnamed;

public abstract class SourceFile extends ConstantEntry {
}
