/*
 * Stateless token whose instances are interchangeable: equals and hashCode depend only on the
 * runtime class, so any two TernaryTokens are equal. Its instance methods return this or
 * constants, and its static helpers forward to the defaults of the Scope passed in.
 */
package unnamed;

public final class TernaryToken extends AbstractToken {
    public final TernaryToken selfB() {
        return this;
    }

    public final TernaryToken selfC() {
        return this;
    }

    public final TernaryToken selfD() {
        return this;
    }

    public final TernaryToken selfE() {
        return this;
    }

    public final TernaryToken selfF() {
        return this;
    }

    /**
     * The token argument is ignored; the result depends only on the default type of the scope.
     */
    public final Type normalizedType(TernaryToken token, Scope scope) {
        return resolveType(scope).normalized();
    }
    
    private TernaryToken self() {
    	return this;
    }
    
    public final TernaryToken selfG() {
        return this;
    }

    /**
     * Each value comes from the matching default of the Scope argument.
     */
    public static Kind countKind(Scope scope) {
        return scope.defaultKind();
    }

    public static Type resolveType(Scope scope) {
        return scope.defaultType();
    }

    public static UnitType unitType(Scope scope) {
        return scope.defaultUnitType();
    }

    public final int arity() {
    	return 3;
    }

    public final TernaryToken identity() {
        return this;
    }
    
    public final Node apply(Node node) {
        // Calls identity on the node and discards the result, then returns this token. The node
        // must be non-null.
        node.identity();
        return self();
    }

    @Override public final boolean equals(Object obj) {
        // The class is final, so comparing classes matches exactly the TernaryToken instances, and
        // hashCode agrees with this.
        return obj != null && getClass() == obj.getClass();
    }

    @Override public final int hashCode() {
    	return getClass().hashCode();
    }

    @Override public final String toString() {
        return "f";
    }

    /**
     * Returns the same value as resolveType.
     */
    public static Type baseType(Scope scope) {
        return scope.defaultType();
    }
}
