/*
 * Interface declaring no methods, so implementers need supply nothing.
 */
package unnamed;

public interface Block {
}
