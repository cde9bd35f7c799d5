/*
 * Supplies a default Kind, a default Type and a default UnitType.
 */
package unnamed;

public interface Scope {
    public Kind defaultKind();
    public Type defaultType();
    public UnitType defaultUnitType();
}
