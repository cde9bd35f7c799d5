/*
 * Abstract base of FieldInfo and MethodInfo: flags, two indexes and an attribute count.
 */
package unnamed;

public abstract class Member {
    public int accessFlags, nameIndex, descriptorIndex, attributesCount;

    public abstract void acceptAttributes(ClassFile classFile, ConstantEntryVisitor visitor);
}
