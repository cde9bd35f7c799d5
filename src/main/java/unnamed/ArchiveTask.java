/*
 * Builds a ZIP or JAR archive from a list of files, or extracts one into a directory, while a
 * progress gauge is shown on a MIDP form. The constructor puts that form on screen at once and
 * joins the directory prefix to the archive path. compress opens the target, creates an
 * ArchiveWriter and passes each path to writeEntry. decompress creates an ArchiveReader and passes
 * each entry name to extractEntry, with the writer and reader held in fields so the helpers can
 * reach them. On an I/O error either public method logs a line and shows an alert that returns to
 * the log form.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

public final class ArchiveTask {

    private Form form;
    private Gauge progressGauge;
    private Display display;
    private Vector files;
    private String archivePath;
    private String pathPrefix;
    /**
     * Set by compress before the first writeEntry call, and writeEntry needs it to be non-null.
     */
    private ArchiveWriter zipOutput;
    private ArchiveReader zipInput;
    private Form logForm;

    public ArchiveTask(String archivePath, String pathPrefix, Vector files, Display display, Form logForm) {
        this.files = files;
        this.display = display;
        this.logForm = logForm;
        form = new Form("Building...");
        progressGauge = new Gauge("", false, 100, 0);
        form.append(progressGauge);
        this.display.setCurrent(form);
        // Only the archive path gets the prefix; the file paths given to writeEntry are already
        // full paths and have the prefix stripped there.
        this.archivePath = pathPrefix + archivePath;
        this.pathPrefix = pathPrefix;
    }

    private void writeEntry(String filePath) throws IOException {
        InputStream input = null;
        FileHandle inputFile = FileHandle.open("file://" + filePath);
        // Only the text after the last slash becomes the entry name, so folders are dropped:
        // prefix "/e/src/" and "/e/src/a/B.class" give "B.class".
        if (filePath.startsWith(pathPrefix)) {
            filePath = filePath.substring(pathPrefix.length());
        }
        String fileName = filePath.substring(filePath.lastIndexOf('/') + 1);
        // The match is exact and case-sensitive, and it holds in any folder, so this file is
        // stored at the manifest location a JAR uses.
        if (fileName.equals("manifest.mf")) {
            fileName = "META-INF/MANIFEST.MF";
        }
        // map non-ASCII characters down to a single-byte code page
        StringBuffer result = new StringBuffer(fileName.length());
        for (int i = 0; i < fileName.length(); i++) {
            char c = fileName.charAt(i);
            // Characters above 127 drop by 848, then by 16 more if the result is at least 240 and
            // by 64 otherwise: 1040 becomes 192 and then 128, and 1105 becomes 257 and then 241.
            if (c > 127) {
                c -= 848;
                if (c >= 240) {
                    c -= 16;
                } else {
                    c -= 64;
                }
            }
            result.append(c);
        }
        input = inputFile.openInputStream();
        // The entry is opened on the shared writer before any bytes are copied, so the data that
        // follows belongs to it.
        zipOutput.putEntry(new ArchiveEntry(result.toString()));
        int length = -1;
        byte[] buffer = new byte[1024];
        while ((length = input.read(buffer)) != -1) {
            zipOutput.write(buffer, 0, length);
        }
        if (input != null) {
            input.close();
        }
        if (inputFile != null) {
            inputFile.close();
        }
    }

    public final boolean compress() {
        progressGauge.setLabel(archivePath.endsWith(".zip") ? "Compression" : "JARing");
        OutputStream output = null;
        FileHandle file = null;
        try {
            file = FileHandle.open("file://" + archivePath);
            // An existing archive is deleted and created again, so nothing from an earlier build
            // stays in it.
            if (file.exists()) {
                file.delete();
            }
            file.create();
            output = file.openOutputStream();
            zipOutput = new ArchiveWriter(output);
            zipOutput.setLevel(9);
            for (int i = 0; i < files.size(); i++) {
                writeEntry((String) files.elementAt(i));
                // Each file adds 100 / size with integer division, so three files add 33 each and
                // the gauge ends at 99.
                progressGauge.setValue(progressGauge.getValue() + 100 / files.size());
                zipOutput.flush();
            }
            if (zipOutput != null) {
                zipOutput.flush();
                zipOutput.close();
            }
            if (output != null) {
                output.close();
            }
            if (file != null) {
                file.close();
            }
            return true;
        } catch (IOException e) {
            // Errors on close are ignored, so the first error is the one reported.
            try {
                if (output != null) output.close();
                if (file != null) file.close();
            } catch (IOException closeError) {
            }
            logForm.append("Build failed\n");
            Alert errorMessage = new Alert("Message", "Compression Error: " + e.getMessage(), null, AlertType.INFO);
            // The alert stays until dismissed, and logForm is shown afterwards.
            errorMessage.setTimeout(Alert.FOREVER);
            display.setCurrent(errorMessage, logForm);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Names that start with a separator, or that hold a ".." segment between slashes or
     * backslashes, return false: "a/../b" fails on its middle segment, but "a..b" passes.
     */
    private static boolean isContainedEntryName(String name) {
        if (name.startsWith("/") || name.startsWith("\\")) {
            return false;
        }
        int start = 0;
        // Because i runs up to the length, the last segment is checked even with no trailing
        // separator, as in "x/..".
        for (int i = 0; i <= name.length(); i++) {
            if (i == name.length() || name.charAt(i) == '/' || name.charAt(i) == '\\') {
                if (name.substring(start, i).equals("..")) {
                    return false;
                }
                start = i + 1;
            }
        }
        return true;
    }

    private void extractEntry(String fileName) throws IOException {
        OutputStream output = null;
        FileHandle file = null;
        // The check comes before any file is opened, so a rejected name creates no file and its
        // IOException reaches decompress's handler.
        if (!isContainedEntryName(fileName)) {
            throw new IOException("Invalid entry name: " + fileName);
        }
        file = FileHandle.open("file://" + pathPrefix + fileName);
        if (file.exists()) {
            file.delete();
        }
        file.create();
        output = file.openOutputStream();
        byte[] buffer = new byte[1024];
        int numBytes;
        // Bytes are copied from the shared reader until it returns -1, and then decompress calls
        // nextEntry.
        while ((numBytes = zipInput.read(buffer)) != -1) {
            output.write(buffer, 0, numBytes);
            output.flush();
        }
        output.close();
        file.close();
    }

    public final String decompress() {
        progressGauge.setLabel("Decompression");
        FileHandle file = null;
        InputStream input = null;
        ArchiveEntry entry = null;
        StringBuffer result = new StringBuffer();
        int count = 0;
        try {
            file = FileHandle.open("file://" + archivePath);
            input = file.openInputStream();
            zipInput = new ArchiveReader(input);
            while ((entry = zipInput.nextEntry()) != null) {
                extractEntry(entry.name);
                result.append(entry.name + "\n");
                count++;
                // The step gets smaller as count grows: 100 for the first entry, then 50, then 33.
                progressGauge.setValue(progressGauge.getValue() + 100 / count);
            }
            zipInput.close();
            input.close();
            // The archive is deleted only when every entry has been extracted without an
            // exception.
            file.delete();
            file.close();
        } catch (IOException e) {
            try {
                if (input != null) input.close();
                if (file != null) file.close();
            } catch (IOException closeError) {
            }
            logForm.append("Build failed\n");
            Alert errorMessage = new Alert("Message", "Decompression Error: " + e.getMessage(), null, AlertType.INFO);
            errorMessage.setTimeout(Alert.FOREVER);
            display.setCurrent(errorMessage, logForm);
            e.printStackTrace();
            // Null tells the caller that extraction failed; on success the entry names come back
            // one per line.
            return null;
        }
        return result.toString();
    }
}
