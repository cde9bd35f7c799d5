/*
 * Abstract ConstantEntry holding two int indexes, classIndex and methodIndex.
 */
package unnamed;

public abstract class MethodRefNode extends ConstantEntry {
    public int classIndex, methodIndex;
}
