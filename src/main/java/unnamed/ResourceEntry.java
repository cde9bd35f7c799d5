/*
 * Describes one resource by its path and the base it was found under. It names the resource
 * relative to that base and caches one open stream until closeStream is called.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class ResourceEntry {
  private final ResourcePath base;
  private final ResourcePath path;

  private InputStream stream;

  public ResourceEntry(ResourcePath base, ResourcePath path) {
    this.base = base;
    this.path = path;
  }

  public final String relativePath() {
    if (path.equals(base)) {
      return path.name();
    } else {
      // Strips the base path plus the separator, so base a/b with path a/b/c.txt gives c.txt.
      return path.path().substring(base.path().length() + "/".length());
    }
  }

  public final InputStream openStream() throws IOException {
    if (stream == null) {
      stream = path.openStream();
    }

    return stream;
  }

  public final void closeStream() throws IOException {
    // Must follow openStream; clearing the field lets the next openStream reopen the path.
    stream.close();
    stream = null;
  }

  public final ResourceEntry parent() {
    return null;
  }

  public final String toString() {
    return relativePath();
  }
}
