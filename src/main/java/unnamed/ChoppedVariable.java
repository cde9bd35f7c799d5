/*
 * Slot that stores its length inverted as 251 minus the length, so getLength recovers it; it
 * dispatches to a StatementVisitor and compares by index and stored value.
 */
package unnamed;

public final class ChoppedVariable extends AbstractSlot {
   public int chopped;

   public ChoppedVariable() {
   }

   /**
    * Example: length 2 stores 249, and getLength returns 251 - 249 = 2.
    */
   public ChoppedVariable(int length) {
      this.chopped = 251 - length;
   }

   /**
    * Stores the sign-extended byte as given, without converting from a length.
    */
   public ChoppedVariable(byte chopped) {
      this.chopped = chopped;
   }

   public final int getLength() {
      return 251 - this.chopped;
   }

   /**
    * Casts the visitor, so a visitor that is not a StatementVisitor raises ClassCastException.
    */
   public final void accept(ClassFile classFile, Context context, MethodState state, int offset, InsnVisitor visitor) {
      ((StatementVisitor) visitor).visitNewOp(classFile, context, state, offset, this);
   }

   public final boolean equals(Object o) {
      if (!super.equals(o)) {
         return false;
      } else {
         ChoppedVariable other = (ChoppedVariable)o;
         return this.index != other.index ? false : this.chopped == other.chopped;
      }
   }

   public final int hashCode() {
      return super.hashCode() ^ this.chopped;
   }

   public final String toString() {
      return new StringBuffer().append(super.toString()).append("Var: (chopped ").append(this.chopped).append("), Stack: (empty)").toString();
   }
}
