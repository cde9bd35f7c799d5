/*
 * Sink that writes one ResourceEntry per call and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ResourceWriter {
    public void write(ResourceEntry entry) throws IOException;
}
