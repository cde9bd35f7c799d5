/*
 * Slot holding a run of elements whose count is encoded in a var code.
 */
package unnamed;

public final class SequenceStatement extends AbstractSlot {
  public int count;
  public Element[] items;

  public SequenceStatement() {
  }

  public SequenceStatement(int varCode) {
    // The count is relative to 252: var code 253 gives count 2, and getLength maps count 2 back to
    // 253.
    count = (varCode + 1) - 252;
  }

  public SequenceStatement(Element[] items) {
    this(items.length, items);
  }

  private SequenceStatement(int count, Element[] items) {
    this.count = count;
    this.items = items;
  }

  public final void acceptItems(ClassFile classFile, Context context, MethodState state, int offset, ItemVisitor visitor) {
    for (int i = 0; i < count; i++) {
      // Elements are visited in order, and all share the slot's offset.
      items[i].accept(classFile, context, state, offset, visitor);
    }
  }

  public final int getLength() {
    return 252 + count - 1;
  }

  public final void accept(ClassFile classFile, Context context, MethodState state, int offset, InsnVisitor visitor) {
    ((StatementVisitor) visitor).visitInvokeOp(classFile, context, state, offset, this);
  }

  public final boolean equals(Object obj) {
    if (! super.equals(obj)) {
      return false;
    }
    SequenceStatement other = (SequenceStatement) obj;
    // Equality also needs the same index, the same count and pairwise equal items, after the
    // parent's own check.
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
      // XOR makes the hash independent of item order.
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
