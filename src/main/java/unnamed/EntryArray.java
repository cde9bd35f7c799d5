/*
 * Node holding a count-limited run of Branch entries; visitEntries hands only the first count
 * entries, in order, to an Emitter, and accept routes to visitNode.
 */
package unnamed;

public final class EntryArray extends Node {
   public int count;
   public Branch[] entries;

   public final void accept(ClassFile classFile, BlockVisitor visitor) {
      visitor.visitNode(classFile, this);
   }

   public final void visitEntries(ClassFile classFile, Emitter emitter) {
      for(int i = 0; i < this.count; ++i) {
         Branch entry = this.entries[i];
         emitter.emit(entry);
      }

   }
}
