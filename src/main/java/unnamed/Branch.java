/*
 * Final subtype of Event that declares no members and cannot be subclassed.
 */
package unnamed;

public final class Branch extends Event {
}
