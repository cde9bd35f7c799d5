/*
 * Attribute with kind tag 8 holding an index. describe looks the index up as a string, and accept
 * dispatches to the visitor's IntConstant overload.
 */
package unnamed;

public final class IntConstant extends Attribute{
    public int value;
    public ClassFile owner;

    public final String describe(ClassFile classFile) {
        return classFile.getString(value);
    }

    public final int kind() {
        return 8;
    }

    public final void accept(ClassFile classFile, ValueVisitor visitor) {
        visitor.visit(classFile, this);
    }
}
