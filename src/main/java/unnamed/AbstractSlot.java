/*
 * Base for slot entries identified by an index: subclasses supply a length and dispatch themselves
 * to a visitor, while equality, hashing and the "[index] " text prefix depend only on the exact
 * runtime class and the index.
 */
package unnamed;

public abstract class AbstractSlot {
   public int index;

   public abstract int getLength();

   public abstract void accept(ClassFile classFile, Context context, MethodState state, int offset, InsnVisitor visitor);

   public boolean equals(Object o) {
      if (o != null && this.getClass() == o.getClass()) {
         AbstractSlot other = (AbstractSlot)o;
         if (this.index != other.index) {
            return false;
         } else {
            return true;
         }
      } else {
         return false;
      }
   }

   public int hashCode() {
      return this.getClass().hashCode() ^ this.index;
   }

   public String toString() {
      return new StringBuffer().append("[").append(this.index).append("] ").toString();
   }
}
