/*
 * Fixed five-byte element that sends each access style to the matching visitor callback.
 */
package unnamed;

public final class ValueElement extends Element {
    public final int getSizeInBytes() {
        return 5;
    }

    public final void accept(ClassFile classFile, Context context, MethodState state, int offset, ItemVisitor visitor) {
        visitor.visitSimple(classFile, context, state, offset, this);
    }

    public final void acceptIndexed(ClassFile classFile, Context context, MethodState state, int offset, int index, ItemVisitor visitor) {
        // The index argument is not forwarded; the visitor receives only the offset and the
        // element.
        visitor.visitIndexed(classFile, context, state, offset, this);
    }

    public final void acceptWide(ClassFile classFile, Context context, MethodState state, int offset, int index, ItemVisitor visitor) {
        visitor.visitWide(classFile, context, state, offset, this);
    }

    public final String toString() {
        return "n";
    }
}
