/*
 * Mutable record like VariableEntry, with a signature index in place of a descriptor index.
 */
package unnamed;

public final class VariableTypeEntry {
    public int startPc, length, nameIndex, signatureIndex, index;
}
