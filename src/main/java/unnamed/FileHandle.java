/*
 * Abstract file access that picks a platform implementation at runtime.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

public abstract class FileHandle {
    public String url;

    /**
     * 0 means no file API was found, 1 means the standard file connection class, and 2 means the
     * Siemens one; init sets this value.
     */
    public static int platform = 0;

    public abstract boolean exists();
    public abstract void delete() throws IOException;
    public abstract void create() throws IOException;
    public abstract void mkdir() throws IOException;
    public abstract void close() throws IOException;
    public abstract InputStream openInputStream() throws IOException;
    public abstract OutputStream openOutputStream() throws IOException;
    public abstract Enumeration list(String mask, boolean includeHidden) throws IOException;
    public abstract String getPath();
    public abstract boolean isDirectory() throws IOException;
    public abstract String getName();
    public abstract long fileSize() throws IOException;

    public FileHandle(String s) throws IOException {
        url = s;
    }

    /**
     * init must run first: while platform is 0, every open throws IOException. Any nonzero value
     * other than 2 uses the standard implementation.
     */
    static public FileHandle open(String s) throws IOException {
        if (platform == 0) {
            throw new IOException();
        } else {
            if (platform == 2) {
                return new SiemensFileAccess(s);
            } else {
                return new StandardFileAccess(s);
            }
        }
    }

    /**
     * The standard API is probed before the vendor one, so a device offering both uses the
     * standard implementation.
     */
    public static void init() {
        platform = 0;
        try {
            if (Class.forName("javax.microedition.io.file.FileConnection") != null) {
                platform = 1;
                return;
            }
        } catch (ClassNotFoundException e) { }

        try {
            if (Class.forName("com.siemens.mp.io.file.FileConnection") != null) {
                platform = 2;
                return;
            }
        } catch (ClassNotFoundException e) { }
    }
}
