/*
 * Visitor that ignores every class it is given.
 */
package unnamed;

public final class NoOpVisitable implements Visitor {
    public final void visit(ClassFile classFile) {
        
    }
}
