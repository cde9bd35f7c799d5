/*
 * Empty interface, used as the visitor type of Label.accept.
 */
package unnamed;

public interface LabelVisitor {
}
