/*
 * Callback with one overload each for variable entries and line entries.
 */
package unnamed;

public interface Handler {
  public void visit(VariableEntry entry);
  public void visit(LineEntry entry);
}
