/*
 * Opens an output stream per ResourceEntry, optionally with an Annotator, and closeAll releases
 * the provider.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public interface OutputProvider {
    public OutputStream open(ResourceEntry entry) throws IOException;

    public OutputStream open(ResourceEntry entry,Annotator opts) throws IOException;

    public void closeAll() throws IOException;
}
