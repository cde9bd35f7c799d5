/*
 * Plain mutable record of start, end and handler positions plus a catch type.
 */
package unnamed;

public final class HandlerRange {
    public int startPc, endPc, handlerPc, catchType;
}
