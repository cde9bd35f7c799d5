/*
 * Base entry with a nameIndex; its default accept ignores method and code and reports itself to
 * the visitor.
 */
package unnamed;

public abstract class ConstantEntry {
    public int nameIndex;

    public void accept(ClassFile classFile, MethodInfo method, CodeAttribute code, ConstantEntryVisitor visitor) {
        visitor.visit(classFile, this);
    }
}
