/*
 * Abstract value whose subclasses merge, copy and reset it; the asX methods are checked casts that
 * return this as the wanted type or throw IllegalArgumentException naming the value.
 */
package unnamed;

public abstract class StackFrame {
    public abstract StackFrame merge(StackFrame other);
    public abstract boolean isWide();
    public abstract ValueSnapshot copy();
    public abstract void reset();

    /**
     * Only the instanceof test guards the cast, so any subclass implementing ReferenceType passes
     * and every other throws.
     */
    public ReferenceType asReference() {
        if (this instanceof ReferenceType) {
            return (ReferenceType) this;
        }
        // The message reads "Value [x] is not a ReferenceType", where x is this value's toString.
        throw new IllegalArgumentException(new StringBuffer().append("Value [").append(this).append("] is not a ReferenceType").toString());
    }

    // SelfReturningType and UnitType are final and no StackFrame, so these two always fail.
    public SelfReturningType asSelfType() {
        throw new IllegalArgumentException(new StringBuffer().append("Value [").append(this).append("] is not a SelfReturningType").toString());
    }

    public Token asNamed() {
        if (this instanceof Token) {
            return (Token) this;
        }
        throw new IllegalArgumentException(new StringBuffer().append("Value [").append(this).append("] is not a Token").toString());
    }

    public UnitType asUnit() {
        throw new IllegalArgumentException(new StringBuffer().append("Value [").append(this).append("] is not a UnitType").toString());
    }

    public DoubleType asDouble() {
        if (this instanceof DoubleType) {
            return (DoubleType) this;
        }
        throw new IllegalArgumentException(new StringBuffer().append("Value [").append(this).append("] is not a DoubleType").toString());
    }
}
