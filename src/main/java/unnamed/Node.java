/*
 * Constant entry whose index names a string in the class file; accept does nothing by default, and
 * each acceptWith variant falls back to the next simpler one only when its extra argument is null,
 * ending in accept.
 */
package unnamed;

public abstract class Node extends ConstantEntry {
   public int index;
   public Node identity() { return this; }

   public final String describe(ClassFile classFile) {
      return classFile.stringAt(this.index);
   }

   public void accept(ClassFile classFile, BlockVisitor visitor) {
   }

   public void acceptWithLabel(ClassFile classFile, BranchInstruction branch, BlockVisitor visitor) {
      if (branch == null) {
         this.accept(classFile, visitor);
      }

   }

   public void acceptWithMethod(ClassFile classFile, Context context, BlockVisitor visitor) {
      if (context == null) {
         this.acceptWithLabel(classFile, null, visitor);
      }

   }

   public void acceptWithState(ClassFile classFile, Context context, MethodState state, BlockVisitor visitor) {
      if (state == null) {
         this.acceptWithMethod(classFile, context, visitor);
      }

   }
}
