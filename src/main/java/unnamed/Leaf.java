package unnamed;

/**
 * Term that is always terminal.
 */
public abstract class Leaf extends Term {
  /**
   * Always {@code true}.
   */
  public final boolean isTerminal() {
    return true;
  }
}
