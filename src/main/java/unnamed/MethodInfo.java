/*
 * Abstract Member subtype adding nothing beyond Member's fields and acceptAttributes.
 */
package unnamed;

public abstract class MethodInfo extends Member {
}
