/*
 * Stateless leaf type whose transformations all return the same instance, and whose static helpers
 * obtain related types from a TypeFactory.
 */
package unnamed;

public final class SelfReturningType extends Leaf{
	public final int getKind() {
		return 2;
	}
	/**
	 * The frame is reset as a side effect, and the type itself is unchanged.
	 */
	public final SelfReturningType applyTo(StackFrame frame) {
		frame.reset();
		return self();
	}

	public final SelfReturningType asSelf() {
		return self();
	}
	public static ReferenceType createAlt(TypeFactory factory) {
		return factory.referenceType();
	}
	public final SelfReturningType copied() {
		return self();
	}
	/**
	 * Any two instances of this class are equal, which matches hashCode using only the class.
	 */
	public final boolean equals(Object obj) {
		if (obj == null || this.getClass() != obj.getClass()) {
			return false;
		}
		return true;
	}
	public final int hashCode() {
		return this.getClass().hashCode();
	}
	public final SelfReturningType self() {
		return this;
	}
	public final String toString() {
		return "l";
	}
    public final SelfReturningType normalized() {
        return self();
    }
    
    public final SelfReturningType trimmed() {
        return self();
    }
    
    public final SelfReturningType ready() {
        return self();
    }
    
    public final SelfReturningType reversed() {
        return self();
    }
    
    public static Token createToken(TypeFactory factory) {
        return factory.token();
    }
    
    public final SelfReturningType sorted() {
        return self();
    }
    
    public static UnitType createUnitType(TypeFactory factory) {
        return factory.unitType();
    }
    
    public final SelfReturningType frozen() {
        return self();
    }
    
    public final SelfReturningType resolved() {
        return self();
    }
    
    public final SelfReturningType flattened() {
        return self();
    }
    
    public static ReferenceType createFromFactory(TypeFactory factory) {
        return factory.referenceType();
    }
}
