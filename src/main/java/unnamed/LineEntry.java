/*
 * Mutable pair of a start position and a line number.
 */
package unnamed;

public final class LineEntry {
    public int startPc, lineNumber;
}
