/*
 * Covers the workspace's first run and restarts. A fresh start shows Create Workspace, and a valid
 * root creates apps. A root whose parent folder is missing is refused with an alert. The root and
 * JAD suffix saved to the record store are reused after a pause and after a full restart.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class WorkspaceTest {

    @Test
    public void firstRunCreatesTheWorkspace() {
        Phone p = Phone.start(true);
        // A fresh start has no record store yet, so the workspace form comes first.
        assertEquals("Create Workspace", p.title());
        p.type("Path to WTK Folder", "c/wtkmini/");
        p.press("Ok");
        assertEquals("Wireless Toolkit Mini", p.title());
        assertTrue(Phone.file("apps").isDirectory());
    }

    @Test
    public void aRootWithoutParentIsRefused() {
        Phone p = Phone.start(true);
        // c/missing does not exist, so the root cannot be created under it.
        p.type("Path to WTK Folder", "c/missing/wtkmini/");
        p.press("Ok");
        assertTrue(((Alert) p.shown()).getString().startsWith("Bad path to WTK folder"));
        p.press(null);
        assertEquals("Create Workspace", p.title());
    }

    @Test
    public void theNextStartReadsTheRecordStore() {
        Phone p = Phone.start(true);
        p.type("Path to WTK Folder", "c/wtkmini/");
        // The suffix chosen here names the project's JAD file, as the last check shows.
        p.type("JAD Suffix", "txt");
        p.press("Ok");
        // Pausing and resuming brings the toolbar back, not the workspace form.
        p.midlet.pauseApp();
        p.midlet.startApp();
        assertEquals("Wireless Toolkit Mini", p.title());
        p.press("Exit");

        // A restart that keeps the record store goes straight to the toolbar.
        Phone next = Phone.start(false);
        assertEquals("Wireless Toolkit Mini", next.title());
        next.menu("New Project ...");
        next.type("Project Name", "Demo");
        next.type("MIDlet Class Name", "Hello");
        next.press("Create Project");
        assertTrue(Phone.file("apps/Demo/bin/Demo.txt").isFile());
    }
}
