/*
 * Drives the Build menu entry of a Demo project against a BuildService running in this JVM. It
 * checks that compiled classes land in tmpclasses and the upload archives are removed. It checks
 * that javac's error text reaches the console and that an empty src folder is never sent. It
 * checks that file-API code compiles only after its API Selection box is ticked, and that refused
 * uploads show the service's message. One server serves the whole class, so a test that stops it
 * must start it again.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import buildservice.BuildService;
import unnamed.BuildProgressForm;

/** The Build job against the compile-service stand-in, which the JVM's proxy setting points at. */
public class BuildTest {
    static HttpServer service;

    @BeforeClass
    public static void startService() throws Exception {
        // Port 0 lets the system pick a free port, which the proxy setting below reads back.
        service = BuildService.start(0);
        // With the proxy pointed here, the MIDlet's HTTP requests reach this server whatever host
        // they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(service.getAddress().getPort()));
    }

    @AfterClass
    public static void stopService() {
        service.stop(0);
    }

    static void source(String name, String text) throws Exception {
        Files.write(Phone.file("apps/Demo/src/" + name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * withProject leaves the new project's Settings form shown, and Ok saves it and returns to the
     * toolbar.
     */
    static Phone project() {
        Phone p = ProjectJobsTest.withProject();
        p.press("Ok");
        return p;
    }

    @Test
    public void buildCompilesTheSources() throws Exception {
        Phone p = project();
        // Hello uses Helper, so the build succeeds only if both sources are compiled together.
        source("Hello.java", "import javax.microedition.midlet.MIDlet;\n"
                + "public class Hello extends MIDlet {\n"
                + "  protected void startApp() { new Helper().greet(\"world \" + 1); }\n"
                + "  protected void pauseApp() {}\n"
                + "  protected void destroyApp(boolean u) {}\n}\n");
        source("Helper.java", "class Helper { String greet(String s) { return \"Hello, \" + s; } }\n");
        p.menu("Build");
        assertTrue(p.await("Compilation complete").contains("Compilation complete"));
        assertTrue(Phone.file("apps/Demo/tmpclasses/Hello.class").isFile());
        assertTrue(Phone.file("apps/Demo/tmpclasses/Helper.class").isFile());
        // After a successful build, neither the uploaded sources archive nor the downloaded
        // classes archive is left behind.
        assertFalse(Phone.file("apps/Demo/src/Sources.zip").exists());
        assertFalse(Phone.file("apps/Demo/tmpclasses/AllClasses.zip").exists());
    }

    @Test
    public void aSyntaxErrorFailsWithJavacsMessage() throws Exception {
        Phone p = project();
        source("Broken.java", "class Broken { int x }\n");
        p.menu("Build");
        assertEquals("Build failed", p.await("Build failed"));
        assertTrue(p.console().contains("Broken.java:1: error: ';' expected"));
        assertTrue(p.console().endsWith("Build failed\n"));
    }

    @Test
    public void anEmptySourceFolderIsNotSent() {
        // src holds no files here, and the console reports that before any upload.
        Phone p = project();
        p.menu("Build");
        assertTrue(p.console().contains("No sources to compile\n"));
    }

    @Test
    public void theFileApiNeedsItsTick() throws Exception {
        Phone p = project();
        // FileConnection is a JSR-75 type, and a new project's properties start with JSR75 false.
        source("Files.java", "class Files { javax.microedition.io.file.FileConnection fc; }\n");
        p.menu("Build");
        assertEquals("Build failed", p.await("Build failed"));
        // Null dismisses the failure alert.
        p.press(null);
        p.menu("Settings ...");
        p.choose("API Selection");
        ((ChoiceGroup) ((Form) p.shown()).get(2)).setSelectedIndex(0, true);
        p.press("Back");
        p.press("Ok");
        p.menu("Build");
        assertTrue(p.await("Compilation complete").contains("Compilation complete"));
        assertTrue(Phone.file("apps/Demo/tmpclasses/Files.class").isFile());
    }

    /**
     * Uploads the service refuses come back as errorText's messages.
     */
    @Test
    public void serviceErrorsShowTheirText() throws Exception {
        Phone p = project();
        String[][] cases = {
            {"notes.txt", "text", "You can upload *.java or *.zip files only"},
            {"Big.java", new String(new char[501 * 1024]).replace('\0', ' '), "Maximal file size to upload is 500 kB"},
            {"Other.zip", "PK\5\6" + new String(new char[18]), "File *.java on zip-archive not found"},
        };
        for (String[] c : cases) {
            source(c[0], c[1]);
            // The progress form is built straight from one file's path, so each case uploads that
            // single file.
            new BuildProgressForm(p.midlet.display, p.midlet, "/c/wtkmini/apps/Demo/src/" + c[0], new boolean[3], new boolean[2], true);
            String shown = p.await(c[2]);
            assertTrue(c[0] + ": " + shown, shown.contains(c[2]));
            p.press(null);
        }
    }

    @Test
    public void aStoppedServiceEndsInUploadError() throws Exception {
        Phone p = project();
        source("Hello.java", "class Hello {}\n");
        // Stopping the shared server makes the upload fail; the finally block starts a new one on
        // a fresh port and repoints the proxy.
        service.stop(0);
        try {
            p.menu("Build");
            assertTrue(p.await("Upload Error").startsWith("Upload Error"));
            // Joining every thread still inside BuildProgressForm.run lets any work after the
            // upload finish before the console is counted.
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (Arrays.toString(t.getStackTrace()).contains("BuildProgressForm.run")) {
                    t.join();
                }
            }
            // A single "Build failed" means nothing ran or failed again after the upload error.
            assertEquals("no compile after a failed upload", 1, ProjectJobsTest.count(p.console(), "Build failed"));
        } finally {
            startService();
        }
    }
}
