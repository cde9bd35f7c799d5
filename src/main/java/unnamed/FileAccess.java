package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

public abstract class FileAccess {
    public String url;

    public static int connectorType = 0;

    public abstract boolean exists();
    public abstract void create() throws IOException;
    public abstract void connect() throws IOException;
    public abstract void reset() throws IOException;
    public abstract void close() throws IOException;
    public abstract InputStream openInputStream() throws IOException;
    public abstract OutputStream openOutputStream() throws IOException;
    public abstract String[] list() throws IOException;
    public abstract Enumeration listEntries(String mask, boolean filesOnly) throws IOException;
    public abstract String getPath();
    public abstract boolean isDirectory() throws IOException;
    public abstract String getName();
    public abstract long getSize() throws IOException;

    public FileAccess(String s) throws IOException {
        url = s;
    }

    static public FileAccess open(String s) throws IOException {
        if (connectorType == 0) {
            throw new IOException();
        } else {
            if (connectorType == 2) {
                return new SiemensFileAccess(s);
            } else {
                return new StandardFileAccess(s);
            }
        }
    }

    public static void detectConnector() {
        connectorType = 0;
        try {
            if (Class.forName("javax.microedition.io.file.FileConnection") != null) {
                connectorType = 1;
                return;
            }
        } catch (ClassNotFoundException classnotfoundexception) { }

        try {
            if (Class.forName("com.siemens.mp.io.file.FileConnection") != null) {
                connectorType = 2;
                return;
            }
        } catch (ClassNotFoundException e) { }
    }
}
