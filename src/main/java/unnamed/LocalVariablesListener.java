/*
 * Empty interface, used as the listener type of LocalVariables.accept.
 */
package unnamed;

public interface LocalVariablesListener {
}
