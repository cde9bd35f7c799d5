/*
 * Call reset before hasNext or next; each next consumes one argument descriptor.
 */
package unnamed;

/**
 * Walks the argument descriptors of a method descriptor: "(I[JLa/B;)V" gives "I", "[J", "La/B;".
 */
public final class Table {
    private String descriptor;
    private int position;

    public final void reset(String descriptor) {
        this.descriptor = descriptor;
        // When there is no '(' indexOf gives -1, so scanning starts at 0.
        this.position = descriptor.indexOf('(') + 1;
    }

    public final boolean hasNext() {
        // Stops at ')' or the end of the string, so "()V" yields no arguments.
        return position < descriptor.length() && descriptor.charAt(position) != ')';
    }

    public final String next() {
        int start = position;
        while (descriptor.charAt(position) == '[') {
            position++;
        }
        if (descriptor.charAt(position) == 'L') {
            // For "La/B;" position lands on ';', and the increment below steps past it.
            position = descriptor.indexOf(';', position);
        }
        position++;
        return descriptor.substring(start, position);
    }
}
