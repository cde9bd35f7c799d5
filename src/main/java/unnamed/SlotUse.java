package unnamed;

import java.util.Vector;

/**
 * Records the values stored over a slot; combine gives the union of both records.
 */
public final class SlotUse extends SlotValue {
    /**
     * Distinct non-null values, compared with equals.
     */
    private final Vector values = new Vector();

    // a use record is no stored value, so it has kind 0 of its own
    public final int kind() {
        return 0;
    }

    public final boolean isWide() {
        return false;
    }

    public final SlotValue combine(SlotValue other) {
        // Builds a new record, so neither this nor other is changed.
        SlotUse union = new SlotUse();
        for (int i = 0; i < values.size(); i++) {
            union.record((SlotValue) values.elementAt(i));
        }
        if (other instanceof SlotUse) {
            Vector more = ((SlotUse) other).values;
            for (int i = 0; i < more.size(); i++) {
                union.record((SlotValue) more.elementAt(i));
            }
        } else {
            // A single value joins the union as one more member.
            union.record(other);
        }
        return union;
    }

    public final void record(SlotValue value) {
        if (value != null && !values.contains(value)) {
            values.addElement(value);
        }
    }
}
