/*
 * Interface for anything whose name is returned by getName.
 */
package unnamed;

public interface Source {
    public String getName();
}
