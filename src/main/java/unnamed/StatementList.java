package unnamed;

public final class StatementList extends Node {
    public int count;
    public AbstractSlot[] entries;

    public StatementList() {
    }

    public StatementList(AbstractSlot[] _arraySlot) {
        this(_arraySlot.length, _arraySlot);
    }

    private StatementList(int _count, AbstractSlot[] _arraySlot) {
        count = _count;
        this.entries = _arraySlot;
    }

    public final void acceptWithState(ClassFile _arg0, Context _arg1, MethodState _arg2, BlockVisitor _arg3) {
        _arg3.visitStatementList(_arg0, _arg1, _arg2, this);
    }

    public final void acceptChildren(ClassFile _accessor, Context _arrayClass, MethodState _field, InsnVisitor _callBack) {
        int off = 0;
        for (int i = 0; i < count; i++) {
            AbstractSlot slot = entries[i];
            off += (slot.index + (i == 0 ? 0 : 1));
            slot.accept(_accessor, _arrayClass, _field, off, _callBack);
        }
    }
}
