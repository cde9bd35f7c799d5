/*
 * Callback that receives each Record through its single accept method.
 */
package unnamed;

public interface ResultHandler {
   void accept(Record record);
}
