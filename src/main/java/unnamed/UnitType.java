/*
 * Terminal term whose instances are interchangeable. Every self method returns this, equals holds
 * for any object of the same class, and hashCode follows the class, so all instances collapse to
 * one key in hashed collections. The static helpers only forward to the factory, and evaluate
 * ignores its UnitType argument and resolves the factory's result.
 */
package unnamed;

public final class UnitType extends Leaf {
  private UnitType identity() {
    return this;
  }

  public final UnitType self2() {
    return identity();
  }

  public final UnitType self3() {
    return identity();
  }

  public final UnitType self4() {
    return identity();
  }

  public final UnitType self5() {
    return identity();
  }

  public final UnitType self6() {
    return identity();
  }

  public static Result resultOf(TypeFactory factory) {
    return factory.result();
  }

  public final Result evaluate(UnitType result, TypeFactory factory) {
    return resultOf(factory).resolve();
  }

  public final UnitType self7() {
    return identity();
  }

  public static Result otherResultOf(TypeFactory factory) {
    return factory.result();
  }

  public static Sequence sequenceOf(TypeFactory factory) {
    return factory.sequence();
  }

  public static Cursor cursorOf(TypeFactory factory) {
    return factory.cursor();
  }

  public final UnitType self() {
    return identity();
  }

  /**
   * Returns the {@link #identity} element.
   */
  public final Term combine(Term other) {
    // The result of other.self() is discarded; a null other throws NullPointerException before
    // this is returned.
    other.self();
    return identity();
  }

  public final int arity() {
    return 0x04;
  }

  public final boolean equals(Object that) {
    return that != null && getClass() == that.getClass();
  }

  public final int hashCode() {
    return getClass().hashCode();
  }

  public final String toString() {
    return "d";
  }
}
