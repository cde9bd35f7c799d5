/*
 * Resource with a name and a path, whose content is read through openStream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface ResourcePath {
    public String name();
    public String path();
    public InputStream openStream() throws IOException;
}
