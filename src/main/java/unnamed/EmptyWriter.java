/*
 * Resource writer that discards every entry and ignores its output provider.
 */
package unnamed;

import java.io.IOException;

public final class EmptyWriter implements ResourceWriter {
  public EmptyWriter(OutputProvider out) {
  }

  public final void write(ResourceEntry entry) throws IOException {
  }
}
