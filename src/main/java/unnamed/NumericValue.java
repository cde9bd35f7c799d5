/*
 * Immutable wrapper whose add yields EMPTY if either side is EMPTY, so a sum involving an unknown
 * stays unknown.
 */
package unnamed;

/**
 * An int value, or the unknown value EMPTY.
 */
public final class NumericValue {
    /**
     * Compared by identity, so new NumericValue(0) is a known zero and not EMPTY.
     */
    public static final NumericValue EMPTY = new NumericValue(0);

    private final int value;

    public NumericValue(int value) {
        this.value = value;
    }

    public final NumericValue add(NumericValue other) {
        return this == EMPTY || other == EMPTY ? EMPTY : new NumericValue(value + other.value);
    }

    public final NumericValue toValue() {
        return this;
    }
}
