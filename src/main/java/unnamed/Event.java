/*
 * Mutable holder of four int fields: three indexes and the access flags.
 */
package unnamed;

public class Event {
    public int innerClassIndex, outerClassIndex, innerNameIndex, accessFlags;
}
