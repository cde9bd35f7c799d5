/*
 * Interface with no methods; implementing it imposes nothing.
 */
package unnamed;

public interface BranchStatement {
}
