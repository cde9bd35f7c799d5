/*
 * TypeInfo reporting kind 11 and dispatching itself to ValueVisitor.visit.
 */
package unnamed;

public final class TypeInfoConstant extends TypeInfo {
   public final int kind() {
      return 11;
   }

   public final void accept(ClassFile classFile, ValueVisitor visitor) {
      visitor.visit(classFile, this);
   }
}
