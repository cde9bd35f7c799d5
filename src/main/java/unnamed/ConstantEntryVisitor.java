/*
 * Callback taking a ClassFile and a ConstantEntry, which ConstantEntry.accept calls by default.
 */
package unnamed;

public interface ConstantEntryVisitor {
    public void visit(ClassFile classFile, ConstantEntry entry);
}
