/*
 * Interface extending BlockVisitor without adding any methods of its own.
 */
package unnamed;

public interface ElementVisitor extends BlockVisitor {
}
