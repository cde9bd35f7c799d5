/*
 * Mutable record: start, length, name and descriptor indexes, and an index.
 */
package unnamed;

public final class VariableEntry {
    public int startPc, length, nameIndex, descriptorIndex, index;
}
