package com;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: runs KToolbar in MicroEmulator's headless mode in this JVM, with the JSR-75 file
 * system and a file record store under a home folder of its own, and presses what a user presses.
 */
final class Phone {
    static final File HOME;

    static {
        try {
            // Set in the static initializer, before any emulator starts, so the emulator's
            // .microemulator folder lands under this temporary home.
            HOME = Files.createTempDirectory("phone").toFile();
        } catch (Exception e) {
            // A static initializer cannot throw checked exceptions.
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("user.home", HOME.getPath());
    }

    private static Phone last;

    final KToolbar midlet;

    private Phone(KToolbar midlet) {
        this.midlet = midlet;
    }

    /** Starts the MIDlet as the emulator does; fresh drops the file system and the record store. */
    static Phone start(boolean fresh) {
        if (fresh) {
            if (last != null) {
                // The previous MIDlet is ended before its files are deleted.
                last.midlet.exit();
            }
            delete(new File(HOME, ".microemulator"));
        }
        // The cast below needs KToolbar from this test's class loader.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "file", "--impl", "org.microemu.cldc.file.FileSystem", "com.KToolbar"});
        last = new Phone((KToolbar) MIDletBridge.getCurrentMIDlet());
        return last;
    }

    /** A fresh start with the workspace root c/wtkmini/ created through the workspace form. */
    static Phone withWorkspace() {
        Phone p = start(true);
        p.type("Path to WTK Folder", "c/wtkmini/");
        p.press("Ok");
        return p;
    }

    static File file(String path) {
        // The root typed in withWorkspace; "/c/wtkmini/" file paths point here too.
        return new File(HOME, ".microemulator/filesystem/c/wtkmini/" + path);
    }

    static void delete(File f) {
        // Depth first, since File.delete only removes empty folders; null for a plain or missing
        // file ends the recursion.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    /** Waits until the display has handled what was queued before, then gives the shown screen. */
    Displayable shown() {
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs after the events already queued, so the latch opening means those are
        // handled.
        midlet.display.callSerially(done::countDown);
        try {
            // A timeout is ignored; the current screen is returned anyway.
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        return midlet.display.getCurrent();
    }

    String title() {
        return shown().getTitle();
    }

    /**
     * Presses the command of the shown screen with this label, then waits for the screen it shows
     * unless the MIDlet has ended; on an alert, null dismisses it.
     */
    void press(String label) {
        Displayable d = shown();
        // On an alert, a label with no match (null included) falls back to dismissing it;
        // elsewhere it fails below. If labels repeat, the last one wins.
        Command pressed = d instanceof Alert ? Alert.DISMISS_COMMAND : null;
        // MIDP has no public getter for a screen's commands or listener, hence the reflection.
        for (Object c : (Vector<?>) call(d, "getCommands")) {
            if (((Command) c).getLabel().equals(label)) {
                pressed = (Command) c;
            }
        }
        if (pressed == null) {
            throw new AssertionError("no command " + label + " on " + d.getTitle());
        }
        ((CommandListener) call(d, "getCommandListener")).commandAction(pressed, d);
        // After Exit the MIDlet is no longer current, and waiting on its display is skipped.
        if (MIDletBridge.getCurrentMIDlet() == midlet) {
            shown();
        }
    }

    /** Selects the entry of the shown list that reads this way, trimmed, as a select key does. */
    void choose(String entry) {
        List list = (List) shown();
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).trim().equals(entry)) {
                list.setSelectedIndex(i, true);
                ((CommandListener) call(list, "getCommandListener")).commandAction(List.SELECT_COMMAND, list);
                shown();
                return;
            }
        }
        throw new AssertionError("no entry " + entry + " in " + list.getTitle());
    }

    /** Opens an entry of the toolbar's menu. */
    void menu(String entry) {
        press("Menu");
        choose(entry);
    }

    /** Types into the text field of the shown form whose label reads this way. */
    void type(String label, String value) {
        field(label).setString(value);
    }

    TextField field(String label) {
        Form form = (Form) shown();
        for (int i = 0; i < form.size(); i++) {
            Item item = form.get(i);
            if (item instanceof TextField && item.getLabel().trim().equals(label)) {
                return (TextField) item;
            }
        }
        throw new AssertionError("no field " + label + " on " + form.getTitle());
    }

    /** All the text on the toolbar form. */
    String console() {
        return text(midlet.toolbarForm);
    }

    /** The labels and texts of a form, or an alert's text. */
    static String text(Displayable d) {
        if (d instanceof Alert) {
            return ((Alert) d).getString();
        }
        StringBuilder sb = new StringBuilder();
        // A screen that is neither form nor alert gives "".
        for (int i = 0; d instanceof Form && i < ((Form) d).size(); i++) {
            Item item = ((Form) d).get(i);
            if (item instanceof StringItem) {
                sb.append(item.getLabel() == null ? "" : item.getLabel()).append(((StringItem) item).getText());
            }
        }
        return sb.toString();
    }

    /** Waits up to a minute for the shown screen to hold this text, as a build's thread ends. */
    String await(String part) throws InterruptedException {
        // 600 tries 100 ms apart: about 60 s.
        for (int i = 0; i < 600 && !text(shown()).contains(part); i++) {
            Thread.sleep(100);
        }
        return text(shown());
    }

    private static Object call(Displayable d, String name) {
        try {
            // Looked up on Displayable itself, so the method must be declared there.
            Method m = Displayable.class.getDeclaredMethod(name);
            m.setAccessible(true);
            return m.invoke(d);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
