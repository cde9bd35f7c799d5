/*
 * Extends ValueTable with two parallel tables, firsts and seconds, which resize, copyFrom and the
 * copy constructor keep in step with the main slots. Each put stores fillValue in firsts and a new
 * SlotUse in seconds. Removing a slot folds its firsts entry into pending, when pending is set,
 * and records fillValue on its SlotUse. dirtyIndex keeps the last index whose value kind changed,
 * until clearDirty sets it to -1. Equality and hashing look only at the main slots and firsts.
 */
package unnamed;

public final class SlotTable extends ValueTable {

    private final ValueTable firsts;
    private final ValueTable seconds;
    public SlotValue pending;
    public SlotValue fillValue;
    public int dirtyIndex;

    public SlotTable(int size) {
        super(size);
        firsts = new ValueTable(size);
        seconds = new ValueTable(size);
    }

    public SlotTable(SlotTable other) {
        super(other);
        firsts = new ValueTable(other.firsts);
        seconds = new ValueTable(other.seconds);
    }

    public final void clearDirty() {
        dirtyIndex = -1;
    }

    public final SlotValue getFirst(int index) {
        return firsts.get(index);
    }

    public final void setFirst(int index, SlotValue value) {
        firsts.put(index, value);
    }

    public final void resize(int size) {
        super.resize(size);
        firsts.resize(size);
        seconds.resize(size);
    }

    public final void copyFrom(SlotTable table) {
        super.assign(table);
        firsts.assign(table.firsts);
        seconds.assign(table.seconds);
    }

    /**
     * Returns true if the merge of the main slots or of firsts returned true. When the main merge
     * did, every index left null in the main slots also loses its firsts and seconds entries, and
     * so does table when clear is set.
     */
    public final boolean merge(SlotTable table, boolean clear) {
        boolean tablesEqual = super.mergeWith(table, clear);
        boolean firstsEqual = firsts.mergeWith(table.firsts, clear);
        if (tablesEqual) {
            for (int index = 0; index < size; index++) {
                if (slots[index] == null) {
                    firsts.slots[index] = null;
                    seconds.slots[index] = null;
                    if (clear) {
                        table.firsts.slots[index] = null;
                        table.seconds.slots[index] = null;
                    }
                }
            }
        }
        if (tablesEqual || firstsEqual) {
            return true;
        } else {
            return false;
        }
    }

    public final void put(int index, SlotValue value) {
        // This calls the superclass removeAt, so the pending and SlotUse bookkeeping in this
        // class's removeAt does not run when a slot is overwritten.
        SlotValue oldValue = super.removeAt(index);
        if (oldValue == null || oldValue.kind() != value.kind()) {
            dirtyIndex = index;
        }
        super.put(index, value);
        firsts.put(index, fillValue);
        SlotUse second = new SlotUse();
        seconds.put(index, second);
        // wide values occupy the following slot as well
        if (value.isWide()) {
            // Both slots share one SlotUse object, so a record made through either index lands on
            // the same object.
            firsts.put(index + 1, fillValue);
            seconds.put(index + 1, second);
        }
    }

    public final SlotValue removeAt(int index) {
        if (pending != null) {
            pending = pending.combine(firsts.removeAt(index));
        }
        ((SlotUse) seconds.removeAt(index)).record(fillValue);
        return super.removeAt(index);
    }

    public final boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SlotTable table = (SlotTable) obj;
        if (super.equals(obj) && firsts.equals(table.firsts)) {
            return true;
        } else {
            return false;
        }
    }

    public final int hashCode() {
        return super.hashCode() ^ firsts.hashCode();
    }

    public final String toString() {
        StringBuffer result = new StringBuffer();
        for (int index = 0; index < size; index++) {
            SlotValue value = slots[index];
            SlotValue first = firsts.get(index);
            SlotValue second = seconds.get(index);
            result = result
                .append('[').append(first == null ? "empty" : first.toString()).append('>').append(value == null ? "empty" : value.toString())
                .append('>').append(second == null ? "empty" : second.toString()).append(']');
        }
        return result.toString();
    }
}
