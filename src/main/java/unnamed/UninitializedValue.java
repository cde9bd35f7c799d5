package unnamed;

/**
 * Placeholder in the lower slot of a wide value; it has no state, so copy gives itself.
 */
public final class UninitializedValue extends ValueSnapshot {
    public final StackFrame merge(StackFrame other) {
        // Two placeholders merge to this one; any other value gives null.
        return other instanceof UninitializedValue ? this : null;
    }

    public final boolean isWide() {
        return false;
    }

    public final ValueSnapshot copy() {
        return this;
    }

    public final void reset() {
    }
}
