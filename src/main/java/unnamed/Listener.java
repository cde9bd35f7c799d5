package unnamed;

/**
 * Callback that receives the point it came from.
 */
public interface Listener {
  public void accept(Point source);
}
