package unnamed;

public final class SelfReturningType extends Leaf{
	public final int getKind() {
		return 2;
	}
	public final SelfReturningType applyTo(StackFrame _frame) {
		_frame.reset();
		return self();
	}

	public final SelfReturningType asSelf() {
		return self();
	}
	public static ReferenceType createAlt(TypeFactory _f) {
		return _f.referenceType();
	}
	public final SelfReturningType copied() {
		return self();
	}
	public final boolean equals(Object _obj) {
		if (_obj == null || this.getClass() != _obj.getClass()) {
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
    
    public static Token createToken(TypeFactory _f) {
        return _f.token();
    }
    
    public final SelfReturningType sorted() {
        return self();
    }
    
    public static UnitType createUnitType(TypeFactory _f) {
        return _f.unitType();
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
    
    public static ReferenceType createFromFactory(TypeFactory _f) {
        return _f.referenceType();
    }
}
