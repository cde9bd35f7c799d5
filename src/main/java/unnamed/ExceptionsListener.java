/*
 * Empty interface, used as the listener type of Exceptions.accept.
 */
package unnamed;

public interface ExceptionsListener {
}
