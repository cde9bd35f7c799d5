package unnamed;

/**
 * Single callback taking a class file; implementations define what a visit does.
 */
public interface Visitor {
   void visit(ClassFile classFile);
}
