/*
 * Abstract ClassFile adding abstract hooks to register ValueVisitor, BlockVisitor and NodeVisitor
 * objects, attach a BlockVisitor, give a method descriptor and report access flags.
 */
package unnamed;

public abstract class Context extends ClassFile {
    public abstract void register(ValueVisitor visitor);
    public abstract void register(BlockVisitor visitor);
    public abstract void register(NodeVisitor visitor);
    public abstract void attach(BlockVisitor visitor);
    public abstract String methodDescriptor(ClassFile classFile);
    public abstract int accessFlags();
}
