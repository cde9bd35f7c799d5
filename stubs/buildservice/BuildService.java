/*
 * Stand-in for the remote compile service of BuildProgressForm (api.upwap.ru/upload.php and
 * build-service.example/result.php), which can't be had here. The emulator's JVM uses it as its HTTP
 * proxy (http.proxyHost/http.proxyPort); it answers by URI path, whatever the host:
 *   POST /upload.php  multipart (password, file): stores the file, answers with a link to it.
 *   POST /result.php  link, opt (-O, -nowarn, -verbose), lib (jsr75.jar, siemensapi.jar): compiles the
 *       upload (a .zip of .java files or one .java) with javac against the CLDC 1.1 / MIDP 2.0 API and
 *       answers <out>javac's messages</out>, then <file>URL of the zipped classes</file> on success;
 *       or <out>Error(n)</out> with a code of BuildProgressForm.errorText.
 *   GET /files/rN.zip  the zipped classes.
 * javac's string concatenation needs java.lang.StringBuilder, which CLDC lacks: a compile-time stand-in
 * is put on the boot class path, and the class files are rewritten to use StringBuffer.
 * The API jars are read from system property buildservice.api, default target/api (mvn process-resources).
 */
package buildservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.*;
import javax.tools.*;

public class BuildService {
    static final String FILES = "http://build-service.example/files/";
    static final String SIEMENS = "com/siemens/mp/io/file/FileConnection.class";

    final File work, api;
    final Map<String, Object> uploads = new ConcurrentHashMap<>(); // id -> stored File, or Integer error code
    final AtomicInteger ids = new AtomicInteger();

    /** Starts the service on 127.0.0.1:port (0 = a free port; see getAddress().getPort()); stop it with stop(0). */
    public static HttpServer start(int port) throws IOException {
        BuildService s = new BuildService(new File(System.getProperty("buildservice.api", "target/api")));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/upload.php", ex -> s.handle(ex, s::upload));
        server.createContext("/result.php", ex -> s.handle(ex, s::compile));
        server.createContext("/files/", ex -> s.handle(ex, s::file));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Build service on 127.0.0.1:" + server.getAddress().getPort());
    }

    BuildService(File api) throws IOException {
        this.api = api;
        for (String jar : new String[] {"cldcapi11.jar", "midpapi20.jar", "microemu-jsr-75.jar"})
            if (!new File(api, jar).isFile()) throw new FileNotFoundException(new File(api, jar) + " (run mvn process-resources)");
        work = File.createTempFile("buildservice", "");
        work.delete();
        new File(work, "files").mkdirs();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(work)));
        InputStream in = BuildService.class.getResourceAsStream("/" + SIEMENS);
        if (in != null) write(new File(work, "siemens/" + SIEMENS), read(in));
        File sb = new File(work, "boot/java/lang/StringBuilder.java");
        // The generated java.lang.StringBuilder declares only a no-argument constructor, toString
        // and append for eight parameter types. Each append ignores its argument and returns this,
        // and toString returns null. The JDK class, by contrast, also has constructors taking a
        // capacity, a String or a CharSequence, has further append overloads, and accumulates the
        // appended text. This class only lets javac resolve string concatenation against the CLDC
        // boot class path; the compiled references to it are renamed to StringBuffer before the
        // classes are zipped.
        String stub = "package java.lang; public final class StringBuilder { public StringBuilder() {} public String toString() { return null; }\n";
        for (String t : new String[] {"Object", "String", "boolean", "char", "int", "long", "float", "double"})
            stub += " public StringBuilder append(" + t + " x) { return this; }\n";
        write(sb, (stub + "}\n").getBytes(StandardCharsets.UTF_8));
        if (javac(Arrays.asList("-source", "8", "-target", "8", "-d", new File(work, "boot").getPath(),
                "-bootclasspath", new File(api, "cldcapi11.jar").getPath()),
                Collections.singletonList(sb), new StringWriter())) return;
        throw new IOException("could not compile " + sb);
    }

    /** Runs a handler; an exception it throws is printed and answered with 500 instead of a dropped connection. */
    void handle(HttpExchange ex, HttpHandler handler) throws IOException {
        try {
            handler.handle(ex);
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    void upload(HttpExchange ex) throws IOException {
        byte[] body = read(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String id = "u" + ids.incrementAndGet(), name = null;
        Object result = 1;
        int b = type.indexOf("boundary=");
        if (b >= 0) {
            String text = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + type.substring(b + 9).replace("\"", "");
            for (int p = text.indexOf(delim); p >= 0 && name == null; p = text.indexOf(delim, p + 1)) {
                int head = p + delim.length(), data = text.indexOf("\r\n\r\n", head), end = text.indexOf("\r\n" + delim, head);
                int f = text.indexOf("filename=\"", head);
                if (data < 0 || end < 0 || f < 0 || f > data || !text.substring(head, data).contains("name=\"file\"")) continue;
                name = text.substring(f + 10, text.indexOf('"', f + 10));
                name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
                int size = end - data - 4;
                result = name.isEmpty() ? 3 : size == 0 ? 2 : size > 500 * 1024 ? 5 : !name.endsWith(".java") && !name.endsWith(".zip") ? 4 : 0;
                if (result.equals(0)) {
                    File file = new File(work, id + "/" + name);
                    write(file, Arrays.copyOfRange(body, data + 4, end));
                    result = file;
                }
            }
        }
        uploads.put(id, result);
        reply(ex, 200, "text/plain", ("http://api.upwap.ru/upload/" + id).getBytes(StandardCharsets.UTF_8));
    }

    void compile(HttpExchange ex) throws IOException {
        String form = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8), link = "";
        List<String> opts = new ArrayList<>(), libs = new ArrayList<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (key.equals("link")) link = value.trim();
            else if (key.equals("opt")) opts.add(value);
            else if (key.equals("lib")) libs.add(value);
        }
        Object upload = uploads.get(link.substring(link.lastIndexOf('/') + 1));
        String answer = upload == null ? "<out>Error(9)</out>" : upload instanceof Integer ? "<out>Error(" + upload + ")</out>"
                : build((File) upload, opts, libs);
        reply(ex, 200, "text/plain; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    /** Compiles an upload: answers <out>javac's messages</out>, followed by <file>URL</file> on success. */
    String build(File upload, List<String> opts, List<String> libs) throws IOException {
        String id = "r" + ids.incrementAndGet();
        File src = new File(work, id + "/src"), classes = new File(work, id + "/classes");
        classes.mkdirs();
        List<File> sources = new ArrayList<>();
        if (upload.getName().endsWith(".java")) sources.add(upload);
        else try (ZipInputStream zip = new ZipInputStream(new FileInputStream(upload))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || !e.getName().endsWith(".java") || e.getName().contains("..")) continue;
                File file = new File(src, e.getName());
                write(file, read(zip));
                sources.add(file);
            }
        } catch (IOException e) {
            return "<out>Error(6)</out>";
        }
        if (sources.isEmpty()) return "<out>Error(12)</out>";
        String boot = new File(api, "cldcapi11.jar") + File.pathSeparator + new File(api, "midpapi20.jar")
                + File.pathSeparator + new File(work, "boot");
        if (libs.contains("jsr75.jar")) boot += File.pathSeparator + new File(api, "microemu-jsr-75.jar");
        if (libs.contains("siemensapi.jar")) boot += File.pathSeparator + new File(work, "siemens");
        List<String> args = new ArrayList<>(Arrays.asList("-source", "8", "-target", "8", "-bootclasspath", boot,
                "-classpath", classes.getPath(), "-d", classes.getPath(), "-encoding", "UTF-8", "-proc:none"));
        if (opts.contains("-O")) args.add("-g:none");
        if (opts.contains("-nowarn")) args.add("-nowarn");
        if (opts.contains("-verbose")) args.add("-verbose");
        StringWriter messages = new StringWriter();
        boolean ok = javac(args, sources, messages);
        // Paths are shown relative to the upload; the tags that parseResponse looks for must not occur inside <out>.
        String out = "<out>" + messages.toString().replace(src.getPath() + File.separator, "")
                .replace(upload.getParent() + File.separator, "").replace("</out>", "< /out>").replace("<file>", "< file>") + "</out>";
        if (!ok) return out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zipClasses(zip, classes, "");
        }
        write(new File(work, "files/" + id + ".zip"), bytes.toByteArray());
        return out + "<file>" + FILES + id + ".zip</file>";
    }

    static boolean javac(List<String> args, List<File> sources, Writer out) throws IOException {
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            return javac.getTask(out, fm, null, args, null, fm.getJavaFileObjectsFromFiles(sources)).call();
        }
    }

    static void zipClasses(ZipOutputStream zip, File dir, String prefix) throws IOException {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) { zipClasses(zip, f, prefix + f.getName() + "/"); continue; }
            zip.putNextEntry(new ZipEntry(prefix + f.getName()));
            zip.write(toStringBuffer(read(new FileInputStream(f))));
            zip.closeEntry();
        }
    }

    /** Renames java/lang/StringBuilder to java/lang/StringBuffer in a class file's constant pool. */
    static byte[] toStringBuffer(byte[] c) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeLong(in.readLong()); // magic, version
        int n = in.readUnsignedShort();
        out.writeShort(n);
        for (int i = 1; i < n; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            if (tag == 1) {
                out.writeUTF(in.readUTF().replaceAll("java/lang/StringBuilder(?=;|$)", "java/lang/StringBuffer"));
                continue;
            }
            byte[] x = new byte[tag == 5 || tag == 6 ? 8 : tag == 15 ? 3 : tag == 7 || tag == 8 || tag == 16 || tag >= 19 ? 2 : 4];
            if (x.length == 8) i++;
            in.readFully(x);
            out.write(x);
        }
        out.write(c, c.length - in.available(), in.available());
        return bytes.toByteArray();
    }

    void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        File file = new File(work, "files/" + name);
        if (name.matches("r\\d+\\.zip") && file.isFile()) reply(ex, 200, "application/zip", read(new FileInputStream(file)));
        else reply(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        if (!(in instanceof ZipInputStream)) in.close();
        return out.toByteArray();
    }

    static void write(File file, byte[] data) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }
}
