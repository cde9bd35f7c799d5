/*
 * Indexes class files by name and looks them up after converting the queried name with
 * Constants.toClassName.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

public final class NamedItemTable {
	private final Hashtable table;

	public NamedItemTable() {
		this.table = new Hashtable();
	}

	public final void add(ClassFile classFile) {
		// A second class with the same name replaces the first.
		table.put(classFile.getName(), classFile);
	}


	public final ClassFile findByName(String name) {
		return (ClassFile) table.get(Constants.toClassName(name));
	}

	/**
	 * Visit order follows Hashtable enumeration, which does not match insertion order.
	 */
	public final void visitAll(Visitor visitor) {
		for (Enumeration elements = table.elements(); elements.hasMoreElements(); ) {
			ClassFile item = (ClassFile) elements.nextElement();
			item.visit(visitor);
		}
	}
}
