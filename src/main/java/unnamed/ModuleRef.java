/*
 * Abstract ConstantEntry that holds a single int index.
 */
package unnamed;

public abstract class ModuleRef extends ConstantEntry {
    public int index;
}
