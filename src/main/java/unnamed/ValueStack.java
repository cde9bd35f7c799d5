/*
 * Models an operand stack of StackFrame values on an array that only reset and copyFrom enlarge,
 * tracking the current size and the highest size reached. Wide values take two slots, a shared
 * placeholder below the value, and push and pop keep that pair together, while the dup, swap and
 * drop methods move single slots in JVM stack-instruction order. copyFrom and mergeFrom combine
 * stacks, mergeFrom reporting whether any slot changed.
 */
package unnamed;

public class ValueStack {
   private static final UninitializedValue UNINITIALIZED = new UninitializedValue();
   public StackFrame[] values;
   public int size;
   /**
    * High-water mark of size; reset zeroes it, copyFrom takes the other stack's value and
    * mergeFrom keeps the larger one.
    */
   public int maxSize;

   public ValueStack(int capacity) {
      this.values = new StackFrame[capacity];
   }

   public ValueStack(ValueStack other) {
      this(other.values.length);
      this.copyFrom(other);
   }

   /**
    * Reallocates only when a larger capacity is requested, so a smaller request keeps the existing
    * array.
    */
   public void reset(int capacity) {
      if (capacity > this.values.length) {
         this.values = new StackFrame[capacity];
      }

      this.clear();
      this.maxSize = 0;
   }

   public final void copyFrom(ValueStack other) {
      if (other.values.length > this.values.length) {
         this.values = new StackFrame[other.values.length];
      }

      // Only the other stack's used slots are copied, and the slot objects are shared by
      // reference.
      System.arraycopy(other.values, 0, this.values, 0, other.size);
      this.size = other.size;
      this.maxSize = other.maxSize;
   }

   public final boolean mergeFrom(ValueStack other) {
      // Merging requires equal sizes; a mismatch throws IllegalArgumentException instead of
      // padding either stack.
      if (this.size != other.size) {
         throw new IllegalArgumentException(new StringBuffer().append("Stacks have different current sizes [").append(this.size).append("] and [").append(other.size).append("]").toString());
      } else {
         boolean changed = false;

         for(int i = 0; i < this.size; ++i) {
            StackFrame current;
            // A null slot here stays null; a null incoming slot makes the merged slot null.
            if ((current = this.values[i]) != null) {
               StackFrame merged = null;
               StackFrame incoming;
               if ((incoming = other.values[i]) != null) {
                  merged = current.merge(incoming);
               }

               changed = changed || !current.equals(merged);
               this.values[i] = merged;
            }
         }

         if (this.maxSize < other.maxSize) {
            this.maxSize = other.maxSize;
         }

         return changed;
      }
   }

   public void clear() {
      for(int i = 0; i < this.size; ++i) {
         this.values[i] = null;
      }

      this.size = 0;
   }

   public final StackFrame get(int index) {
      return this.values[index];
   }

   /**
    * Depth 0 is the top: with size 3, peek(0) reads values[2] and peek(2) reads values[0].
    */
   public final StackFrame peek(int depth) {
      return this.values[this.size - depth - 1];
   }

   public void push(StackFrame value) {
      // wide values occupy two slots; the lower one holds a placeholder
      if (value.isWide()) {
         this.values[this.size++] = UNINITIALIZED;
      }

      // The array never grows here, so pushing past its length throws
      // ArrayIndexOutOfBoundsException.
      this.values[this.size++] = value;
      if (this.maxSize < this.size) {
         this.maxSize = this.size;
      }

   }

   public StackFrame pop() {
      StackFrame value = this.values[--this.size];
      this.values[this.size] = null;
      // A wide value also clears its placeholder slot, so the size drops by two.
      if (value.isWide()) {
         this.values[--this.size] = null;
      }

      return value;
   }

   public final ReferenceType popReference() {
      return this.pop().asReference();
   }

   public final SelfReturningType popInt() {
      return this.pop().asSelfType();
   }

   public final Token popLong() {
      return this.pop().asNamed();
   }

   public final UnitType popFloat() {
      return this.pop().asUnit();
   }

   public final DoubleType popDouble() {
      return this.pop().asDouble();
   }

   /**
    * drop and drop2 clear slots without checking for wide values, so the caller chooses the count.
    */
   public void drop() {
      this.values[--this.size] = null;
   }

   public void drop2() {
      this.values[--this.size] = null;
      this.values[--this.size] = null;
   }

   public void dup() {
      this.values[this.size] = this.values[this.size - 1].copy();
      ++this.size;
      if (this.maxSize < this.size) {
         this.maxSize = this.size;
      }

   }

   /**
    * With [a, b] the result is [b', a', b'], where b' is one copy of b stored in both the bottom
    * and top slots.
    */
   public void dupX1() {
      this.values[this.size] = this.values[this.size - 1].copy();
      this.values[this.size - 1] = this.values[this.size - 2].copy();
      this.values[this.size - 2] = this.values[this.size];
      ++this.size;
      if (this.maxSize < this.size) {
         this.maxSize = this.size;
      }

   }

   /**
    * With [a, b, c] this yields [c', a, b, c'], one copy of c at both ends.
    */
   public void dupX2() {
      this.values[this.size] = this.values[this.size - 1].copy();
      this.values[this.size - 1] = this.values[this.size - 2];
      this.values[this.size - 2] = this.values[this.size - 3];
      this.values[this.size - 3] = this.values[this.size];
      ++this.size;
      if (this.maxSize < this.size) {
         this.maxSize = this.size;
      }

   }

   /**
    * Duplicates the top two slots by reference, not by copy: [a, b] becomes [a, b, a, b].
    */
   public void dup2() {
      this.values[this.size] = this.values[this.size - 2];
      this.values[this.size + 1] = this.values[this.size - 1];
      this.size += 2;
      if (this.maxSize < this.size) {
         this.maxSize = this.size;
      }

   }

   /**
    * Uses the two slots above size as scratch: [a, b, c] becomes [b, c, a, b, c].
    */
   public void dup2X1() {
      this.values[this.size + 1] = this.values[this.size - 1];
      this.values[this.size] = this.values[this.size - 2];
      this.values[this.size - 1] = this.values[this.size - 3];
      this.values[this.size - 2] = this.values[this.size + 1];
      this.values[this.size - 3] = this.values[this.size];
      this.size += 2;
      if (this.maxSize < this.size) {
         this.maxSize = this.size;
      }

   }

   /**
    * [a, b, c, d] becomes [c, d, a, b, c, d], the new slots shared by reference.
    */
   public void dup2X2() {
      this.values[this.size + 1] = this.values[this.size - 1];
      this.values[this.size] = this.values[this.size - 2];
      this.values[this.size - 1] = this.values[this.size - 3];
      this.values[this.size - 2] = this.values[this.size - 4];
      this.values[this.size - 3] = this.values[this.size + 1];
      this.values[this.size - 4] = this.values[this.size];
      this.size += 2;
      if (this.maxSize < this.size) {
         this.maxSize = this.size;
      }

   }

   public void swap() {
      ValueSnapshot top = this.values[this.size - 1].copy();
      ValueSnapshot second = this.values[this.size - 2].copy();
      this.values[this.size - 1] = second;
      this.values[this.size - 2] = top;
   }

   /**
    * Compares size and each used slot, treating two nulls as equal; maxSize is ignored, and
    * hashCode likewise skips null slots.
    */
   public boolean equals(Object o) {
      if (o != null && this.getClass() == o.getClass()) {
         ValueStack other = (ValueStack)o;
         if (this.size != other.size) {
            return false;
         } else {
            for(int i = 0; i < this.size; ++i) {
               StackFrame mine = this.values[i];
               StackFrame theirs = other.values[i];
               if (mine == null) {
                  if (theirs != null) {
                     return false;
                  }
               } else if (!mine.equals(theirs)) {
                  return false;
               }
            }

            return true;
         }
      } else {
         return false;
      }
   }

   public int hashCode() {
      int hash = this.size;

      for(int i = 0; i < this.size; ++i) {
         StackFrame value;
         if ((value = this.values[i]) != null) {
            hash ^= value.hashCode();
         }
      }

      return hash;
   }

   public String toString() {
      StringBuffer buffer = new StringBuffer();

      for(int i = 0; i < this.size; ++i) {
         StackFrame value = this.values[i];
         String text = value == null ? "empty" : value.toString();
         buffer = buffer.append('[').append(text).append(']');
      }

      return buffer.toString();
   }
}
