/*
 * ClassRef whose subclasses resolve a type name through a Context.
 */
package unnamed;

public abstract class TypeRefNode extends ClassRef {
    public abstract String typeName(Context ctx);
}
