/*
 * Abstract slot value with a kind, a wide flag and a combine with another value.
 */
package unnamed;

public abstract class SlotValue {
    public abstract int kind();
    public abstract boolean isWide();
    public abstract SlotValue combine(SlotValue other);
}
