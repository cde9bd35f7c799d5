/*
 * Computes a method's maximum local slot count: computeLocals seeds it from the argument slots in
 * the descriptor, then walks the method so visitLocal can raise it for each local seen.
 */
package unnamed;

public abstract class LocalsSizeCalculator extends AbstractVisitor implements BlockVisitor, IndexedVisitor {
   public final void visitNode(ClassFile classFile, Node node) {
   }

   public final void computeLocals(ClassFile classFile, Context context, MethodState state) {
      state.maxLocals = Constants.countArgSlots(context.methodDescriptor(classFile));
      // non-static methods reserve a slot for "this"
      if ((context.accessFlags() & 8) == 0) {
         ++state.maxLocals;
      }

      state.walk(classFile, context, this);
   }

   public final void visitOffset(int offset, Insn insn) {
   }

   public final void visitLocal(ClassFile classFile, Context context, MethodState state, int offset, LocalVariable local) {
      // Example: a wide local in slot 3 uses slots 3 and 4, so required becomes 5.
      int required = local.slot + 1;
      if (local.isWide()) {
         ++required;
      }

      if (state.maxLocals < required) {
         state.maxLocals = required;
      }

   }
}
