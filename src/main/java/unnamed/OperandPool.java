/*
 * Gives static access to one shared instance of each of seven operand types, plus factories for
 * ConstOp and IntOp. The getters return the same object on every call, so state set on one is seen
 * by every caller. The two factories create a new object on each call.
 */
package unnamed;

public final class OperandPool {
    public static LdcOp intInstance() {
        return INT_INSTANCE;
    }

    public static IincOp longInstance() {
        return LONG_INSTANCE;
    }

    public static Ldc2Op floatInstance() {
        return FLOAT_INSTANCE;
    }

    public static TypeOp doubleInstance() {
        return DOUBLE_INSTANCE;
    }

    public static ArrayOp stringInstance() {
        return STRING_INSTANCE;
    }

    public static LocalOp classInstance() {
        return CLASS_INSTANCE;
    }

    public static MonitorOp methodInstance() {
        return METHOD_INSTANCE;
    }

    public static ConstOp newIntConstant(int value) {
        return new ConstOp(value);
    }

    public static IntOp newLongConstant(int value) {
        return new IntOp(value);
    }

    /**
     * Created once when the class loads. The public fields and the getters hand out these same
     * objects.
     */
    public static final LdcOp INT_INSTANCE = new LdcOp();
    public static final IincOp LONG_INSTANCE = new IincOp();
    public static final Ldc2Op FLOAT_INSTANCE = new Ldc2Op();
    public static final TypeOp DOUBLE_INSTANCE = new TypeOp();
    public static final ArrayOp STRING_INSTANCE = new ArrayOp();
    public static final LocalOp CLASS_INSTANCE = new LocalOp();
    public static final MonitorOp METHOD_INSTANCE = new MonitorOp();
}
