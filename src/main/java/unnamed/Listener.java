/*
 * Callback that receives a class file, method, code attribute and handler range together.
 */
package unnamed;

public interface Listener {
  public void visit(ClassFile classFile, MethodInfo method, CodeAttribute code, HandlerRange range);
}
