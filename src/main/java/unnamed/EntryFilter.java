/*
 * Single-method predicate deciding whether a given ResourceEntry is accepted.
 */
package unnamed;

public interface EntryFilter {
    public boolean accepts(ResourceEntry entry);
}
