package unnamed;

public final class SequenceStatement extends AbstractSlot {
  public int count;
  public Element[] items;

  public SequenceStatement() {
  }

  public SequenceStatement(int varCode) {
    count = (varCode + 1) - 252;
  }

  public SequenceStatement(Element[] filler) {
    this(filler.length, filler);
  }

  private SequenceStatement(int count, Element[] filler) {
    this.count = count;
    this.items = filler;
  }

  public final void acceptItems(ClassFile _method, Context _cache, MethodState _subject, int _pc, ItemVisitor _visitor) {
    for (int i = 0; i < count; i++) {
      items[i].accept(_method, _cache, _subject, _pc, _visitor);
    }
  }

  public final int getLength() {
    return 252 + count - 1;
  }

  public final void accept(ClassFile _accessor, Context _code, MethodState _state, int _parent, InsnVisitor _visitor) {
    ((StatementVisitor) _visitor).visitInvokeOp(_accessor, _code, _state, _parent, this);
  }

  public final boolean equals(Object obj) {
    if (! super.equals(obj)) {
      return false;
    }
    SequenceStatement other = (SequenceStatement) obj;
    if (index != other.index || count != other.count) {
      return false;
    }
    for (int i = 0; i < count; i++) {
      if (! items[i].equals(other.items[i])) {
        return false;
      }
    }
    return true;
  }


  public final int hashCode() {
    int hash = super.hashCode();
    for (int i = 0; i < count; i++) {
      hash ^= items[i].hashCode();
    }
    return hash;
  }

  public final String toString() {
    StringBuffer buffer = new StringBuffer(super.toString());
    buffer.append("Var: ...");
    for (int i = 0; i < count; i++) {
      buffer.append('[').append(items[i].toString()).append(']');
    }
    buffer.append(", Stack: (empty)");
    return buffer.toString();
  }
}
