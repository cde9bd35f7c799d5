/*
 * Abstract Member subtype adding nothing to Member's flags, indexes and attributes.
 */
package unnamed;

public abstract class FieldInfo extends Member {
}
