/*
 * Abstract type whose subclasses return a Term from self.
 */
package unnamed;

public abstract class Term {
    public abstract Term self();
}
