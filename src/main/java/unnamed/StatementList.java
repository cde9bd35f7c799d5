/*
 * Ordered list of slots whose absolute offsets are rebuilt from delta-encoded indexes during
 * visiting.
 */
package unnamed;

public final class StatementList extends Node {
    public int count;
    public AbstractSlot[] entries;

    public StatementList() {
    }

    public StatementList(AbstractSlot[] entries) {
        this(entries.length, entries);
    }

    private StatementList(int count, AbstractSlot[] entries) {
        this.count = count;
        this.entries = entries;
    }

    public final void acceptWithState(ClassFile classFile, Context context, MethodState state, BlockVisitor visitor) {
        visitor.visitStatementList(classFile, context, state, this);
    }

    public final void acceptChildren(ClassFile classFile, Context context, MethodState state, InsnVisitor visitor) {
        // The first slot's index is its offset, and each later slot adds index+1; indexes 3, 0 and
        // 4 give offsets 3, 4 and 9.
        int off = 0;
        for (int i = 0; i < count; i++) {
            AbstractSlot slot = entries[i];
            off += (slot.index + (i == 0 ? 0 : 1));
            slot.accept(classFile, context, state, off, visitor);
        }
    }
}
