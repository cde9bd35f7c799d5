package unnamed;

/**
 * A two-dimensional position.
 */
public final class Point {
  /**
   * The x-coordinate of this point.
   */
  public int x;

  /**
   * The y-coordinate of this point.
   */
  public int y;
}
