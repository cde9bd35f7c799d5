/*
 * Supplies values of six types, from ReferenceType to Cursor, one method each.
 */
package unnamed;

public interface TypeFactory {
    public ReferenceType referenceType();
    public Token token();
    public UnitType unitType();
    public Result result();
    public Sequence sequence();
    public Cursor cursor();
}
