package unnamed;

public class ValueTable {
    public int size;
    public SlotValue[] slots;

    public ValueTable(int size) {
        this.size = size;
        this.slots = new SlotValue[size];
    }

    public ValueTable(ValueTable other) {
        this(other.size);
        // Copies references, so both tables share the same SlotValue objects.
        System.arraycopy(other.slots, 0, slots, 0, other.size);
    }

    public SlotValue get(int index) {
        return slots[index];
    }

    public void put(int index, SlotValue value) {
        slots[index] = value;
    }

    public SlotValue removeAt(int index) {
        SlotValue value = slots[index];
        slots[index] = null;
        return value;
    }

    // Keeps the slots below both the old and the new size.
    public void resize(int size) {
        SlotValue[] resized = new SlotValue[size];
        System.arraycopy(slots, 0, resized, 0, Math.min(this.size, size));
        this.slots = resized;
        this.size = size;
    }

    public void assign(ValueTable other) {
        this.size = other.size;
        // A new array, so later puts here do not reach other.
        this.slots = new SlotValue[other.size];
        System.arraycopy(other.slots, 0, slots, 0, other.size);
    }

    /**
     * A slot whose two values differ becomes empty, and so does the other table's when clear is
     * set. Returns whether this table changed.
     */
    public boolean mergeWith(ValueTable other, boolean clear) {
        boolean changed = false;
        // Only the first size slots are compared; other must have at least that many.
        for (int i = 0; i < size; i++) {
            SlotValue mine = slots[i];
            SlotValue theirs = other.slots[i];
            if (mine == null ? theirs != null : !mine.equals(theirs)) {
                // A slot already null here counts as no change, even when the slot in other is set
                // and gets cleared.
                if (mine != null) {
                    slots[i] = null;
                    changed = true;
                }
                if (clear) {
                    other.slots[i] = null;
                }
            }
        }
        return changed;
    }
}
