package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

public final class NamedItemTable {
	private final Hashtable table;

	public NamedItemTable() {
		this.table = new Hashtable();
	}

	public final void add(ClassFile _node) {
		table.put(_node.getName(), _node);
	}


	public final ClassFile findByName(String name) {
		return (ClassFile) table.get(Constants.toClassName(name));
	}

	public final void visitAll(Visitor _visitor) {
		for (Enumeration elements = table.elements(); elements.hasMoreElements(); ) {
			ClassFile item = (ClassFile) elements.nextElement();
			item.visit(_visitor);
		}
	}
}
