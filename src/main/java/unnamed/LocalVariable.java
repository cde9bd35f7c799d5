/*
 * Abstract holder of a slot number; subclasses say whether it is wide.
 */
package unnamed;

public abstract class LocalVariable {
    public int slot;

    public abstract boolean isWide();
}
