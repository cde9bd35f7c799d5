/*
 * Round-trips a short source file and 70000 seeded random bytes through ArchiveTask. Compress
 * writes All.zip into the out folder from the listed paths. A second task with a null file list
 * then extracts that archive in place. The test checks the names it reports, each file's bytes,
 * and that the archive itself is gone afterwards.
 */
package com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.file.Files;
import java.util.Random;
import java.util.Vector;

import org.junit.Test;

import unnamed.ArchiveTask;

public class ArchiveTaskTest {

    /** Zips files as Build and Create Package do, then extracts them as a build's result is. */
    @Test
    public void compressThenDecompressGivesTheFilesBack() throws Exception {
        Phone p = Phone.withWorkspace();
        byte[] text = "class A {}\n".getBytes("UTF-8");
        byte[] noise = new byte[70000];
        new Random(1).nextBytes(noise);
        Phone.file("in").mkdirs();
        Phone.file("out").mkdirs();
        Files.write(Phone.file("in/A.java").toPath(), text);
        Files.write(Phone.file("in/noise.bin").toPath(), noise);
        Vector<String> files = new Vector<String>();
        // Paths use the emulator's file form, and /c/wtkmini/ is the same folder that Phone.file
        // resolves under the test home.
        files.addElement("/c/wtkmini/in/A.java");
        files.addElement("/c/wtkmini/in/noise.bin");

        new ArchiveTask("All.zip", "/c/wtkmini/out/", files, p.midlet.display, p.midlet.toolbarForm).compress();
        // decompress returns the extracted entry names, each followed by a newline, in archive
        // order.
        assertEquals("A.java\nnoise.bin\n",
                new ArchiveTask("All.zip", "/c/wtkmini/out/", null, p.midlet.display, p.midlet.toolbarForm).decompress());

        assertArrayEquals(text, Files.readAllBytes(Phone.file("out/A.java").toPath()));
        assertArrayEquals(noise, Files.readAllBytes(Phone.file("out/noise.bin").toPath()));
        assertFalse(Phone.file("out/All.zip").exists());
    }
}
