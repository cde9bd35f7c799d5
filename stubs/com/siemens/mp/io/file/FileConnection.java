/*
 * Stand-in for the Siemens phones' file API (com.siemens.mp.io.file), which exists only on those
 * devices. It declares just the members that unnamed.SiemensFileAccess calls, so that class
 * compiles; nothing implements it here, and FileHandle.init() picks JSR-75 on MicroEmulator.
 */
package com.siemens.mp.io.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connection;

public interface FileConnection extends Connection {
    public boolean exists();
    public void delete() throws IOException;
    public void create() throws IOException;
    public void mkdir() throws IOException;
    public InputStream openInputStream() throws IOException;
    public OutputStream openOutputStream() throws IOException;
    public Enumeration list(String filter, boolean includeHidden) throws IOException;
    public String getPath();
    public boolean isDirectory();
    public String getName();
    public long fileSize() throws IOException;
}
