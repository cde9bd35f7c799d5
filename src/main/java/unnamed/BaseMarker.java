/*
 * Marker type that adds no members to BaseVisitor, so implementing it only tags a visitor.
 */
package unnamed;

public interface BaseMarker extends BaseVisitor {
}
