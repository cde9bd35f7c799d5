/*
 * Base for switch instructions holding a default offset and an offsets array, with helpers that
 * build their descriptive text.
 */
package unnamed;

public abstract class SwitchInstruction extends Insn {
   public int defaultOffset;
   public int[] offsets;

   public final String targetAt(int offset) {
      // The target is offset plus defaultOffset: offset 10 with defaultOffset 24 prints target=34.
      return new StringBuffer().append("[").append(offset).append("] ").append(this.toString()).append(" (target=").append(offset + this.defaultOffset).append(")").toString();
   }

   public String toString() {
      return new StringBuffer().append(this.opcode()).append(" (").append(this.offsets.length).append(" offsets, default=").append(this.defaultOffset).append(")").toString();
   }
}
