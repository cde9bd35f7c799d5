/*
 * Routes each resource entry to one of two writers, depending on whether the selector accepts it.
 */
package unnamed;

import java.io.IOException;

public final class ConditionalWriter implements ResourceWriter {
  private final EntryFilter selector;
  private final ResourceWriter first;
  private final ResourceWriter second;

  public ConditionalWriter(EntryFilter selector, ResourceWriter first, ResourceWriter second) {
    this.selector = selector;
    this.first = first;
    this.second = second;
  }

  public final void write(ResourceEntry entry) throws IOException {
    ResourceWriter writer;
    // Accepted entries go to first and the rest go to second; if the chosen writer is null, the
    // entry is dropped.
    if ((writer = selector.accepts(entry) ? first : second) != null) {
      writer.write(entry);
    }
  }
}
