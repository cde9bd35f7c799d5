/*
 * Walks project jobs through the toolbar menus: creating a project, editing and reopening its
 * settings, cancelling edits, packaging, clearing the console and the About alert, and keeping
 * MIDlet numbers. Each test starts from a fresh workspace and inspects both the shown screens and
 * the files written under apps/Demo. withProject, addMidlet, entries, read and count are shared
 * helpers, and BuildTest also uses withProject and count.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipFile;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class ProjectJobsTest {

    /**
     * Reads a workspace file as UTF-8 text, using the same relative path form as Phone.file.
     */
    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(Phone.file(path).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * The -1 limit keeps trailing empty pieces, so a match at the end still counts; count("xax",
     * "x") splits into "", "a", "" and gives 2.
     */
    static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /**
     * Leaves the new project's Settings form shown, so callers press Ok to save or choose a
     * settings page.
     */
    static Phone withProject() {
        Phone p = Phone.withWorkspace();
        p.menu("New Project ...");
        p.type("Project Name", "Demo");
        // The manifest line below ends in Hello, so the .class suffix does not reach the MIDlet-1
        // entry.
        p.type("MIDlet Class Name", "Hello.class");
        p.press("Create Project");
        return p;
    }

    @Test
    public void newProjectWritesTheLayoutAndShowsSettings() throws Exception {
        Phone p = withProject();
        assertEquals("Settings \"Demo\"", p.title());
        for (String dir : new String[] {"bin", "src", "res", "lib", "tmpclasses", "classes"}) {
            assertTrue(dir, Phone.file("apps/Demo/" + dir).isDirectory());
        }
        // MIDlet-1 is made from the project name, that name with .png as icon, and the class.
        assertTrue(read("apps/Demo/bin/manifest.mf").contains("MIDlet-1: Demo, Demo.png, Hello\n"));
        assertTrue(read("apps/Demo/bin/Demo.jad").contains("MIDlet-1: Demo, Demo.png, Hello\n"));
        assertTrue(read("apps/Demo/project.properties").contains("JSR75: false\n"));
    }

    @Test
    public void newProjectWithoutClassDoesNothing() {
        Phone p = Phone.withWorkspace();
        p.menu("New Project ...");
        p.type("Project Name", "Demo");
        p.press("Create Project");
        // Without a class name, the form stays open and no project folder is made.
        assertEquals("New Project", p.title());
        assertFalse(Phone.file("apps/Demo").exists());
    }

    /** Also covers values holding ':', which must come back under their own key. */
    @Test
    public void openProjectShowsWhatSettingsSaved() throws Exception {
        Phone p = withProject();
        p.choose("Required");
        p.type("MIDlet-Vendor", "Acme");
        p.type("MIDlet-Version", "2.1");
        p.press("Back");
        p.choose("Optional");
        p.type("MIDlet-Info-URL", "http://example.org/info");
        p.press("Back");
        p.choose("User Defined");
        p.press("Add");
        p.type("Property Name", "Color");
        p.type("Property Value", "red");
        p.press("Ok");
        p.press("Back");
        p.choose("MIDlets");
        addMidlet(p, "Second", "s.png", "Second");
        p.press("Back");
        // Ok saves every page edited above, and Exit ends the MIDlet before the restart reads it
        // all back.
        p.press("Ok");
        p.press("Exit");

        // false keeps the file system and record store, so the workspace and project survive the
        // restart.
        p = Phone.start(false);
        p.menu("Open Project ...");
        p.choose("Demo");
        assertTrue(p.console().contains("Project \"Demo\" loaded"));
        p.menu("Settings ...");
        p.choose("Required");
        assertEquals("Acme", p.field("MIDlet-Vendor").getString());
        assertEquals("2.1", p.field("MIDlet-Version").getString());
        p.press("Back");
        p.choose("Optional");
        assertEquals("http://example.org/info", p.field("MIDlet-Info-URL").getString());
        p.press("Back");
        p.choose("User Defined");
        // User-defined properties are listed as "name: value".
        assertEquals(Arrays.asList("Color: red"), entries((List) p.shown()));
        p.press("Back");
        p.choose("MIDlets");
        java.util.List<String> midlets = entries((List) p.shown());
        // The project's own MIDlet-1 plus the one added as MIDlet-2.
        assertEquals(2, midlets.size());
        assertTrue(midlets.contains("MIDlet-2: Second, s.png, Second"));

        String jad = read("apps/Demo/bin/Demo.jad");
        // Each value must appear exactly once, so saving writes no duplicate keys.
        assertEquals(1, count(jad, "MIDlet-Info-URL: http://example.org/info\n"));
        assertEquals(1, count(jad, "Color: red\n"));
        assertEquals(1, count(jad, "MIDlet-Vendor: Acme\n"));
        assertEquals(1, count(jad, "MIDlet-2: Second, s.png, Second\n"));
        // User-defined properties go into the JAD but not into the manifest.
        assertEquals(0, count(read("apps/Demo/bin/manifest.mf"), "Color"));
    }

    /** Adds a MIDlet through the details form from the shown MIDlets list. */
    static void addMidlet(Phone p, String name, String icon, String cls) {
        p.press("Add");
        p.type("Name", name);
        p.type("Icon", icon);
        p.type("Class", cls);
        p.press("Ok");
    }

    static java.util.List<String> entries(List list) {
        java.util.List<String> result = new java.util.ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            result.add(list.getString(i));
        }
        return result;
    }

    @Test
    public void cancelDropsUnsavedEdits() throws Exception {
        Phone p = withProject();
        // Ok saves first, so the JAD already holds the default vendor when the later edit is
        // cancelled.
        p.press("Ok");
        p.menu("Settings ...");
        p.choose("Required");
        p.type("MIDlet-Vendor", "Nobody");
        p.press("Back");
        // Cancel on the settings menu drops the vendor typed on the Required page.
        p.press("Cancel");
        assertTrue(read("apps/Demo/bin/Demo.jad").contains("MIDlet-Vendor: Unknown\n"));
        p.menu("Settings ...");
        p.choose("Required");
        assertEquals("Unknown", p.field("MIDlet-Vendor").getString());
    }

    @Test
    public void createPackageWritesTheJarAndItsSize() throws Exception {
        Phone p = withProject();
        p.press("Ok");
        // Eight bytes beginning with the class-file magic number, enough to be packaged as a class
        // file.
        byte[] code = {(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE, 0, 0, 0, 46};
        Files.write(Phone.file("apps/Demo/classes/Hello.class").toPath(), code);
        Files.write(Phone.file("apps/Demo/res/Demo.png").toPath(), new byte[300]);
        p.menu("Create Package");
        assertTrue(p.console().contains("Build complete"));
        File jar = Phone.file("apps/Demo/bin/Demo.jar");
        try (ZipFile zip = new ZipFile(jar)) {
            assertTrue(zip.getEntry("META-INF/MANIFEST.MF") != null);
            assertTrue(Arrays.equals(code, zip.getInputStream(zip.getEntry("Hello.class")).readAllBytes()));
            assertEquals(300, zip.getInputStream(zip.getEntry("Demo.png")).readAllBytes().length);
            // Three entries: the manifest, the class and the icon.
            assertEquals(3, zip.size());
        }
        // The JAD's last line records the size of the jar actually written.
        assertTrue(read("apps/Demo/bin/Demo.jad").endsWith("MIDlet-Jar-Size: " + jar.length() + "\n"));
    }

    @Test
    public void createPackageWithoutResFails() {
        Phone p = withProject();
        p.press("Ok");
        // Without res, packaging stops with an alert, logs Build failed and writes no jar.
        Phone.delete(Phone.file("apps/Demo/res"));
        p.menu("Create Package");
        assertTrue(((Alert) p.shown()).getString().startsWith("Add Files Error"));
        assertTrue(p.console().endsWith("Build failed\n"));
        assertFalse(Phone.file("apps/Demo/bin/Demo.jar").exists());
    }

    @Test
    public void clearConsoleAndAbout() {
        Phone p = Phone.withWorkspace();
        p.menu("Clear Console");
        assertEquals("", p.console());
        assertEquals("Wireless Toolkit Mini", p.title());
        p.press("Menu");
        p.press("About");
        assertTrue(((Alert) p.shown()).getString().startsWith("J2ME WTK Mini"));
        // Null dismisses the About alert and returns to the toolbar.
        p.press(null);
        assertEquals("Wireless Toolkit Mini", p.title());
    }

    @Test
    public void midletTenEditsWithItsWholeName() {
        Phone p = withProject();
        p.choose("MIDlets");
        // Adds MIDlet-2 through MIDlet-10, so the last number has two digits.
        for (int n = 2; n <= 10; n++) {
            addMidlet(p, "Name" + n, "", "Class" + n);
        }
        // The chosen entry must open MIDlet-10's details and not MIDlet-1's.
        p.choose("MIDlet-10: Name10, , Class10");
        assertEquals("Name10", p.field("Name").getString());
    }

    /** A removed number is taken again by the next MIDlet, and an edit keeps the entry's number. */
    @Test
    public void midletNumbersStayDistinct() throws Exception {
        Phone p = withProject();
        p.choose("MIDlets");
        addMidlet(p, "Second", "", "Second");
        ((List) p.shown()).setSelectedIndex(entries((List) p.shown()).indexOf("MIDlet-1: Demo, Demo.png, Hello"), true);
        p.press("Remove");
        // Third takes the freed number 1, and renaming Second to Two keeps it at 2.
        addMidlet(p, "Third", "", "Third");
        p.choose("MIDlet-2: Second, , Second");
        p.type("Name", "Two");
        p.press("Ok");
        p.press("Back");
        p.press("Ok");
        String jad = read("apps/Demo/bin/Demo.jad");
        assertEquals(1, count(jad, "MIDlet-1: Third, , Third\n"));
        assertEquals(1, count(jad, "MIDlet-2: Two, , Second\n"));
    }

    @Test
    public void emptyListsIgnoreRemoveAndEdit() {
        Phone p = withProject();
        p.choose("User Defined");
        // Remove on an empty user-defined list leaves the same screen shown.
        p.press("Remove");
        assertEquals("User Defined", p.title());
        p.press("Back");
        p.choose("MIDlets");
        // The first Remove deletes the only MIDlet; Remove and Edit on the now empty list do
        // nothing.
        p.press("Remove");
        assertEquals(0, ((List) p.shown()).size());
        p.press("Remove");
        p.press("Edit");
        assertEquals("MIDlets", p.title());
    }
}
