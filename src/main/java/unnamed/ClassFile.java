/*
 * Abstract class-file model: public counters and indexes, abstract lookups by index, and accept
 * methods that hand constants, fields, methods, attributes and members to their matching visitor
 * types. Only visit is concrete, passing this object to the Visitor.
 */
package unnamed;

public abstract class ClassFile {
    public int magic, version, constantPoolCount, accessFlags, thisClass, superClass;
    public int interfacesCount, fieldsCount, methodsCount, attributesCount;
    public int[] interfaces;

    public abstract String getName();
    public abstract String stringAt(int index);
    public abstract String getString(int index);

    public void visit(Visitor visitor) {
        visitor.visit(this);
    }

    public abstract void acceptConstants(ValueVisitor visitor);
    public abstract void acceptFields(FieldInfoVisitor visitor);
    public abstract void acceptMethods(MethodInfoVisitor visitor);
    public abstract void acceptAttributes(ConstantEntryVisitor visitor);
    public abstract void acceptMembers(BranchVisitor visitor);
}
