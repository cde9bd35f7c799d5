/*
 * Mutable holder that pairs a NumericValue with a set flag. Every setter marks the holder set,
 * while clear drops only the flag and keeps the old value.
 */
package unnamed;

public final class OptionalValue {
  public boolean set;
  public NumericValue value;

  public final void clear() {
    set = false;
  }

  public final void setValue(int value) {
    this.value = new NumericValue(value);
    set = true;
  }

  public final void addValue(int value) {
    // Needs a prior setValue, setEmpty or reset, because value starts out null.
    this.value = this.value.add(new NumericValue(value)).toValue();
    set = true;
  }

  public final void setEmpty() {
    value = NumericValue.EMPTY;
    set = true;
  }

  public final void reset() {
    value = NumericValue.EMPTY;
    set = true;
  }
}
