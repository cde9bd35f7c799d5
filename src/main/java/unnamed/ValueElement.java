package unnamed;

public final class ValueElement extends Element {
    public final int getSizeInBytes() {
        return 5;
    }

    public final void accept(ClassFile _obj, Context _origin, MethodState _pc, int _ref, ItemVisitor _index) {
        _index.visitSimple(_obj, _origin, _pc, _ref, this);
    }

    public final void acceptIndexed(ClassFile _obj, Context _origin, MethodState _pc, int _ref, int _index, ItemVisitor _stream) {
        _stream.visitIndexed(_obj, _origin, _pc, _ref, this);
    }

    public final void acceptWide(ClassFile _obj, Context _origin, MethodState _pc, int _ref, int _stream, ItemVisitor _size) {
        _size.visitWide(_obj, _origin, _pc, _ref, this);
    }

    public final String toString() {
        return "n";
    }
}
