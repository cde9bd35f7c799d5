/*
 * Runs a three-stage remote build on a background thread while this form shows progress. The
 * source file is first posted as multipart form data to an upload service. The link that service
 * returns is then posted, with the compiler and library choices, to a build service. The archive
 * URL read from that reply is downloaded into the project's tmpclasses folder and extracted. The
 * stages pass state through fields: uploadedLink gates compiling and resultFileUrl gates
 * downloading, and each stays empty when its stage fails. Handled failures append "Build failed"
 * to the toolbar form and show an alert that returns to that form.
 */
package unnamed;

import com.KToolbar;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.StringItem;

public final class BuildProgressForm extends Form implements Runnable {
	private KToolbar toolbar;
	private Display display;
	private String filePath;

	/**
	 * One gauge is reused for both upload and download; each stage sets its own maximum and value
	 * before streaming.
	 */
	private Gauge progressGauge = new Gauge("", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_IDLE);

	private String compileOutput = "";
	private String uploadedLink = "";
	private String resultFileUrl = "";
	private boolean transcription;
	/**
	 * Indexes 0, 1 and 2 select -O, -nowarn and -verbose, and libraryFlags indexes 0 and 1 select
	 * the two library jars; shorter arrays make compileSource fail through its error alert.
	 */
	private boolean[] compilerOptions;
	private boolean[] libraryFlags;

	private ArchiveTask archiver;

	public BuildProgressForm(Display display, KToolbar toolbar, String filePath, boolean[] compilerOptions, boolean[] libraryFlags, boolean transcription) {
		super("Building...");

		this.display = display;
		this.toolbar = toolbar;
		this.filePath = filePath;
		this.compilerOptions = compilerOptions;
		this.libraryFlags = libraryFlags;
		this.transcription = transcription;

		append(progressGauge);

		// The form is shown and the worker thread started from the constructor, so building begins
		// as soon as the object exists and callers never call run themselves.
		display.setCurrent(this);
		new Thread(this).start();
	}

	public final void run() {
		uploadSource();
		// An empty link means the upload threw before the body was read, or the server answered
		// with an empty body; either way compiling is skipped.
		if (this.uploadedLink.equals("")) {
			return;
		}
		compileSource();

		if (!this.resultFileUrl.equals("")) {
			downloadResult(this.resultFileUrl);
		}
	}

	private void uploadSource() {
		FileHandle fc = null;

		InputStream src = null;
		HttpConnection httpConnection = null;
		OutputStream httpOut = null;
		InputStream httpIn = null;

		try {
			fc = FileHandle.open("file://" + this.filePath);
			int fileSize = (int) fc.fileSize();

			src = fc.openInputStream();

			Random rnd = new Random();
			// The boundary is a fixed prefix plus a random number, so it is unlikely to occur
			// inside the uploaded file bytes.
			String delimiter = "1a04c6f2e75" + Integer.toString(Math.abs(rnd.nextInt()));
			String postfix = "\r\n--" + delimiter + "--\r\n";
			String prefix = "--" + delimiter + "\r\n";

			// The password part is sent with an empty value: its header, a blank line, then an
			// empty line before the next boundary.
			prefix = prefix + "Content-Disposition: form-data; name=\"" + "password" + "\"\r\n\r\n";
			prefix = prefix + "\r\n";
			prefix = prefix + "--" + delimiter + "\r\n";
			// Only the last path segment is sent as the uploaded file name.
			prefix = prefix + "Content-Disposition: form-data; name=\"" + "file" + "\"; filename=\"" + getFileName(this.filePath) + "\"" + "\r\n";
			prefix = prefix + "Content-Type: " + "application/octet-stream\r\n";
			prefix = prefix + "Content-Transfer-Encoding: binary\r\n";
			prefix = prefix + "\r\n";

			// The body is written as three pieces in order: this prefix, the raw file bytes, then
			// the closing boundary in postfix.
			byte[] data = prefix.getBytes();

			httpConnection = (HttpConnection) Connector.open("http://api.upwap.ru/upload.php", Connector.READ_WRITE, false);

			httpConnection.setRequestMethod("POST");
			httpConnection.setRequestProperty("User-Agent", "upwap_jmc/0.3");
			httpConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + delimiter);

			httpOut = httpConnection.openOutputStream();

			httpOut.write(data);

			// The gauge counts bytes; for a 2000-byte file, 500 bytes sent gives the label
			// "Uploading: 25%".
			progressGauge.setMaxValue(fileSize);
			byte[] buffer = new byte[4096];
			int loaded = 0;

			int bufferSize;
			while ((bufferSize = src.read(buffer)) != -1) {
				httpOut.write(buffer, 0, bufferSize);

				loaded = loaded + bufferSize;

				progressGauge.setValue(loaded);
				// A zero-length file skips the percentage so the division never divides by zero.
				if (fileSize != 0) {
					progressGauge.setLabel("Uploading: " + (loaded * 100 / fileSize) + "%");
				}

			}

			httpOut.write(postfix.getBytes());

			httpOut.flush();

			// Reading the response code completes the request, so every body byte must already be
			// written and flushed.
			int respCode = httpConnection.getResponseCode();

			if (respCode != 200) {
				throw new Exception("Connection Error: " + respCode + " (" + httpConnection.getResponseMessage() + ")");
			}

			httpIn = httpConnection.openInputStream();

			ByteArrayOutputStream dataByteArray = new ByteArrayOutputStream();

			byte[] array = new byte[4096];

			while ((bufferSize = httpIn.read(array)) != -1) {
				dataByteArray.write(array, 0, bufferSize);
			}

			dataByteArray.close();
			// The whole response body, untrimmed, becomes the link passed to the build service.
			this.uploadedLink = new String(dataByteArray.toByteArray());
		}
		catch (Exception e) {
			this.toolbar.toolbarForm.append("Build failed\n");
			Alert alert = new Alert("Message", "Upload Error:\n" + e.getMessage(), null, AlertType.INFO);
			alert.setTimeout(Alert.FOREVER);
			display.setCurrent(alert, toolbar.toolbarForm);
		}

		// Cleanup runs after success or failure: it deletes the local file at filePath, then
		// closes streams, connection and handle, swallowing any exception.
		try {
				if (fc.exists()) fc.delete();
				if (httpIn != null) httpIn.close();
				if (httpOut != null) httpOut.close();
				if (httpConnection != null) httpConnection.close();
				if (src != null) src.close();
				if (fc != null) fc.close();
		}
		catch (Exception e) {

		}


	}

	private void compileSource() {
		// The upload gauge is replaced by a continuously running indefinite gauge, because the
		// build call reports no progress.
		this.deleteAll();
		this.append(new Gauge("Compiling", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING));

		HttpConnection httpConnection = null;
		OutputStream httpOut = null;
		InputStream httpIn = null;

		try {
			// The link is appended as received, without URL encoding.
			String params = "link=" + this.uploadedLink;
			params = params + "&transcription=" + (this.transcription ? "yes" : "not");

			// Each chosen option repeats the opt key; all three flags set give
			// "&opt=-O&opt=-nowarn&opt=-verbose".
			if (this.compilerOptions[0]) {
				params = params + "&opt=-O";
			}
			if (this.compilerOptions[1]) {
				params = params + "&opt=-nowarn";
			}
			if (this.compilerOptions[2]) {
				params = params + "&opt=-verbose";
			}

			if (this.libraryFlags[0]) {
				params = params + "&lib=jsr75.jar";
			}
			if (this.libraryFlags[1]) {
				params = params + "&lib=siemensapi.jar";
			}

			httpConnection = (HttpConnection) Connector.open("http://build-service.example/result.php",
					Connector.READ_WRITE, false);

			httpConnection.setRequestMethod("POST");
			httpConnection.setRequestProperty("User-Agent", "JXXXCompiler/1.4.3");
			httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

			httpOut = httpConnection.openOutputStream();

			httpOut.write(params.getBytes());
			// The output stream is closed before the response code is read, ending the request
			// body.
			httpOut.close();

			int respCode = httpConnection.getResponseCode();

			if (respCode != 200) {
				throw new Exception("Connection Error: " + respCode + " (" + httpConnection.getResponseMessage() + ")");
			}

			httpIn = httpConnection.openInputStream();
			ByteArrayOutputStream dataByteArray = new ByteArrayOutputStream();
			int bufferSize;
			byte[] array = new byte[4096];

			while ((bufferSize = httpIn.read(array)) != -1) {
				dataByteArray.write(array, 0, bufferSize);
			}

			dataByteArray.close();
			this.compileOutput = new String(dataByteArray.toByteArray());
			// parseResponse either fills resultFileUrl or reports the error, which decides whether
			// run downloads anything.
			this.parseResponse(this.compileOutput);
		}
		catch (Exception e) {
			this.toolbar.toolbarForm.append("Build failed\n");
			Alert alert = new Alert("Message", "Upload Error:\n" + e.getMessage(), null, AlertType.INFO);
			alert.setTimeout(Alert.FOREVER);
			display.setCurrent(alert, toolbar.toolbarForm);
		}

		try {

				if (httpIn != null) httpIn.close();
				if (httpConnection != null) httpConnection.close();
				if (httpOut != null) httpOut.close();

		}
		catch (Exception e) {

		}


	}

	private void downloadResult(String url) {
		// filePath is reused as the destination directory; its trailing slash is needed because
		// the archive name is appended directly.
		this.filePath = "/" + this.toolbar.projectsRoot + "apps/" + this.toolbar.projectName + "/tmpclasses/";
		this.deleteAll();
		this.append(this.progressGauge);

		boolean wasException = false;

		FileHandle zipFile = null;
		OutputStream zipOut = null;

		HttpConnection httpConnection = null;
		InputStream httpIn = null;

		int fullsize = 0;

		try {
			// Any earlier archive is deleted first so the new download replaces it rather than
			// appending to it.
			zipFile = FileHandle.open("file://" + this.filePath + "AllClasses.zip");
			if (zipFile.exists())
				zipFile.delete();
			zipFile.create();
			zipOut = zipFile.openOutputStream();

			// The referer is everything before the last slash of the URL.
			String referer = url.substring(0, url.lastIndexOf('/'));

			String host = url.substring(7);
			host = host.substring(0, host.indexOf('/'));

			httpConnection = (HttpConnection) Connector.open(url, Connector.READ);
			httpConnection.setRequestMethod("GET");
			httpConnection.setRequestProperty("Host", host);
			httpConnection.setRequestProperty("Referer", referer);
			httpConnection.setRequestProperty("Accept", "*/*");
			httpConnection.setRequestProperty("User-Agent", "JXXXCompiler/1.4.3");
			httpConnection.setRequestProperty("Pragma", "no-cache");
			httpConnection.setRequestProperty("Control", "no-cache");
			httpConnection.setRequestProperty("Connection", "close");

			int respCode = httpConnection.getResponseCode();

			// A 206 partial-content status is accepted alongside 200.
			if (respCode != 200 && respCode != 206) {
				throw new Exception("Connection Error:" + respCode);
			}

			fullsize = (int) httpConnection.getLength();

			// When the server sends no length or zero, a 10240-byte maximum is used so the gauge
			// still has a range.
			if (fullsize == -1 || fullsize == 0) {
				fullsize = 1024 * 10;
			}

			httpIn = httpConnection.openInputStream();

			byte[] buffer = new byte[1024 * 10];
			int bufferSize = 0;
			int loaded = 0;
			this.progressGauge.setMaxValue(fullsize);

			while ((bufferSize = httpIn.read(buffer)) != -1) {
				zipOut.write(buffer, 0, bufferSize);
				// Each chunk is flushed as soon as it is written, so the file holds everything
				// received so far.
				zipOut.flush();

				loaded = loaded + bufferSize;

				this.progressGauge.setValue(loaded);
				if (fullsize != 0) {
					this.progressGauge.setLabel("Downloading" + (loaded * 100 / fullsize) + "%");
				}

			}
		}
		catch (Exception e) {

			wasException = true;
			this.toolbar.toolbarForm.append("Build failed\n");
			Alert alert = new Alert("Message", "Download Error" + "\n" + e.toString(), null, AlertType.INFO);
			alert.setTimeout(Alert.FOREVER);
			display.setCurrent(alert, toolbar.toolbarForm);
		}

		try {
			if (httpIn != null) httpIn.close();
			if (httpConnection != null) httpConnection.close();
			if (zipOut != null) zipOut.close();
			if (zipFile != null) zipFile.close();
		}
		catch (Exception e) {
		}

		// Extraction runs only when the download finished without an exception.
		if (!wasException) {
			this.archiver = new ArchiveTask("AllClasses.zip", this.filePath, KToolbar.fileVector, this.toolbar.display, this.toolbar.toolbarForm);
			String archiverReturnValue = this.archiver.decompress();

			deleteAll();

			// A null result from decompress ends the build with the form cleared and no completion
			// message.
			if (archiverReturnValue == null) {
				return;
			}

			this.append(new StringItem("Compilation complete ", "\nFor continue Building, press \"Exit\" and Launch the utility \"Preverify\"...",
					StringItem.PLAIN));
			// The exit command lets the user leave the completion screen.
			this.addCommand(toolbar.exitCommand);
			display.setCurrent(this);
		}

	}

	private void parseResponse(String response) {
		String out = "";
		this.deleteAll();

		try {
			// The +5 skips the "<out>" tag. If the tags are missing, substring throws, the
			// exception is caught, and out stays empty.
			int begin = response.indexOf("<out>") + 5;
			int end = response.indexOf("</out>", begin);
			out = response.substring(begin, end);
		}
		catch (Exception e) {
		}

		// A reply like "Error(5)" yields code 5, which errorText maps to the file-too-large
		// message.
		if (out.startsWith("Error(")) {
			int begin = out.indexOf("(") + 1;
			int end = out.indexOf(")");
			int errCode = Integer.parseInt(out.substring(begin, end));
			this.toolbar.toolbarForm.append("Build failed\n");
			Alert alert = new Alert("Message", errorText(errCode), null, AlertType.INFO);
			alert.setTimeout(Alert.FOREVER);
			display.setCurrent(alert, toolbar.toolbarForm);
			return;
		}

		try {
			int begin = response.indexOf("<file>") + 6;
			int end = response.indexOf("</file>", begin);
			this.resultFileUrl = response.substring(begin, end);
		}
		catch (Exception e) {

			// On that failure, the compiler output is shown on the toolbar form, and resultFileUrl
			// stays empty so run skips the download.
			this.toolbar.toolbarForm.append(out);
			this.toolbar.toolbarForm.append("Build failed\n");
			Alert alert = new Alert("Message", "Build failed", null, AlertType.INFO);
			alert.setTimeout(Alert.FOREVER);
			display.setCurrent(alert, toolbar.toolbarForm);
		}
	}

	/**
	 * Maps the service's numeric error codes 1 through 12 to user messages; any other code gives
	 * the generic unknown-error text.
	 */
	private static String errorText(int errCode) {

		String message = null;

		switch (errCode) {

			default:
				message = "Unknown service error";
				break;
			case 1:
				message = "Upload error";
				break;
			case 2:
				message = "Upload error: Empty file";
				break;
			case 3:
				message = "Upload error: Not empty file name expected";
				break;
			case 4:
				message = "You can upload *.java or *.zip files only";
				break;
			case 5:
				message = "Upload error: Your file is too large. Maximal file size to upload is 500 kB";
				break;
			case 6:
				message = "Sorry, zip-archive extract now not available";
				break;
			case 7:
				message = "Sorry, connect error. Java compiler not available";
				break;
			case 8:
				message = "Sorry, connect error. Server response is empty";
				break;
			case 9:
				message = "Sorry, result file not available";
				break;
			case 10:
				message = "Sorry, own script error. Please, try again later";
				break;
			case 11:
				message = "Access closed";
				break;
			case 12:
				message = "File *.java on zip-archive not found";
				break;

		}
		return message;

	}

	/**
	 * Returns the part after the last slash, so "a/b/Main.java" gives "Main.java". A path with no
	 * slash is returned whole, and null gives "Sources.zip".
	 */
	private static String getFileName(String filePath) {
		if (filePath != null)
			return filePath.substring(filePath.lastIndexOf('/') + 1);
		return "Sources.zip";
	}
}
