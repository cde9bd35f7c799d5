/*
 * Adapts a JSR-75 FileConnection to FileHandle: the constructor hands the URL to FileHandle and
 * opens it through Connector, and every other method forwards exactly one call to that connection.
 * Only the connection is stored, so behaviour after close, or for a file that does not exist, is
 * left to the connection.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * FileHandle over the JSR-75 file API (platform 1).
 */
public final class StandardFileAccess extends FileHandle {
    /**
     * Assigned only in the constructor and never replaced afterwards.
     */
    private FileConnection fc;

    public StandardFileAccess(String s) throws IOException {
        super(s);
        // Open failures surface as IOException; a connection that is not a FileConnection fails
        // the cast with ClassCastException.
        fc = (FileConnection) Connector.open(s);
    }

    public final boolean exists() {
        return fc.exists();
    }

    public final void delete() throws IOException {
        fc.delete();
    }

    public final void create() throws IOException {
        fc.create();
    }

    public final void mkdir() throws IOException {
        fc.mkdir();
    }

    public final void close() throws IOException {
        fc.close();
    }

    public final InputStream openInputStream() throws IOException {
        return fc.openInputStream();
    }

    public final OutputStream openOutputStream() throws IOException {
        return fc.openOutputStream();
    }

    public final Enumeration list(String mask, boolean includeHidden) throws IOException {
        return fc.list(mask, includeHidden);
    }

    public final String getPath() {
        return fc.getPath();
    }

    public final boolean isDirectory() throws IOException {
        return fc.isDirectory();
    }

    public final String getName() {
        return fc.getName();
    }

    public final long fileSize() throws IOException {
        return fc.fileSize();
    }
}
