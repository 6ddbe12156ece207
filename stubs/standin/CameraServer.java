// Stand-in for the DVR dash camera's HTTP interface (port 80). It listens on 127.0.0.1 and keeps state:
//   GET /cgi-bin/Config.cgi?action=get&property=NAME          -> "OK\nNAME=value\n" (404 if unset)
//   GET /cgi-bin/Config.cgi?action=set&property=NAME&value=V  -> stores V, "OK\nNAME=V\n";
//       Hurio.Control=APPLY-v0-v1-... also stores Hurio.GetControl="v0 v1 ..."
//   GET /cgi-bin/Config.cgi?action=del&property=$SD$Folder$X.MP4 -> removes /SD/Folder/X.MP4, "OK\nNAME=\n"
//   GET /cgi-bin/Config.cgi?action=dir&property=Folder&format=all&count=16&from=n
//       -> <DCIM><file><name>/SD/Folder/X.MP4</name><format>mp4</format><size>..</size><attr>RW</attr>
//          <time>yyyy-MM-dd HH:mm:ss</time></file>...</DCIM> (files from..from+count-1, in the order given)
//   GET /SD/Folder/X.MP4                                       -> the file, with Content-Length
//   POST /cgi-bin/FWupload.cgi (multipart/form-data)           -> keeps the file's bytes under its filename
// The properties the app reads (Camera.Menu.SD0, Hurio.Fwversion, Camera.Preview.RTSP.av, Hurio.GetControl)
// are given with set(name, value); recordings with addFile.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One JDK HttpServer bound to loopback routes requests to three handlers (config, upload, file),
 * each of which first appends the request to requests; they share the property, recording and
 * upload maps with the host-side set, addFile, getFile and getUpload, all under the instance's
 * monitor. config splits the raw query, URL-decodes only the values, answers 400 when property is
 * absent, and answers 404 with "ERROR\nNAME=\n" for an unknown action or a lookup that finds
 * nothing. A dir listing walks recordings in insertion order and counts only those under the
 * folder, so from=16, count=16 yields the 17th to 32nd of them. upload decodes the body as
 * ISO-8859-1, takes the first quoted filename, and keeps the bytes from the first blank line up to
 * the last boundary. getPort gives -1 until start and after stop.
 */
public final class CameraServer {
    private static final class Recording {
        final byte[] data;
        final String time;

        Recording(byte[] data, long time) {
            this.data = data;
            this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
        }
    }

    /** Every request as "METHOD /path?query", oldest first. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, String> properties = new HashMap<>();
    private final Map<String, Recording> files = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    public synchronized void set(String name, String value) {
        properties.put(name, value);
        if (name.equals("Hurio.Control") && value.startsWith("APPLY-"))
            properties.put("Hurio.GetControl", value.substring(6).replace('-', ' '));
    }

    public synchronized String get(String name) {
        return properties.get(name);
    }

    /** A recording served as /SD/<folder>/<name> and listed under <folder> (Normal, Event, Emergency). */
    public synchronized void addFile(String folder, String name, byte[] data) {
        files.put("/SD/" + folder + "/" + name, new Recording(data, System.currentTimeMillis()));
    }

    public void addFile(String folder, File file) throws IOException {
        byte[] data = Files.readAllBytes(file.toPath());
        synchronized (this) {
            files.put("/SD/" + folder + "/" + file.getName(), new Recording(data, file.lastModified()));
        }
    }

    /** The recording at a camera path such as /SD/Normal/X.MP4, or null once deleted. */
    public synchronized byte[] getFile(String path) {
        Recording recording = files.get(path);
        return recording == null ? null : recording.data;
    }

    /** The bytes of the file posted to FWupload.cgi under this filename, or null. */
    public synchronized byte[] getUpload(String fileName) {
        return uploads.get(fileName);
    }

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/cgi-bin/Config.cgi", this::config);
        server.createContext("/cgi-bin/FWupload.cgi", this::upload);
        server.createContext("/", this::file);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "camera-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
        }
        server = null;
    }

    public synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    private void config(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        Map<String, String> params = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String part : query == null ? new String[0] : query.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0)
                params.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String action = params.getOrDefault("action", ""), name = params.get("property");
        if (name == null) {
            reply(ex, 400, "text/plain", "ERROR\n");
            return;
        }
        String body = null, type = "text/plain";
        synchronized (this) {
            switch (action) {
                case "get":
                    if (properties.containsKey(name))
                        body = "OK\n" + name + "=" + properties.get(name) + "\n";
                    break;
                case "set":
                    if (params.containsKey("value")) {
                        set(name, params.get("value"));
                        body = "OK\n" + name + "=" + params.get("value") + "\n";
                    }
                    break;
                case "del":
                    if (files.remove(name.replace('$', '/')) != null)
                        body = "OK\n" + name + "=\n";
                    break;
                case "dir":
                    body = list(name, Integer.parseInt(params.getOrDefault("from", "0")),
                            Integer.parseInt(params.getOrDefault("count", "16")));
                    type = "text/xml";
                    break;
            }
        }
        if (body == null)
            reply(ex, 404, type, "ERROR\n" + name + "=\n");
        else
            reply(ex, 200, type, body);
    }

    private String list(String folder, int from, int count) {
        StringBuilder xml = new StringBuilder("<DCIM>");
        int index = 0;
        for (Map.Entry<String, Recording> entry : files.entrySet()) {
            String path = entry.getKey();
            if (!path.startsWith("/SD/" + folder + "/") || index++ < from || index > from + count)
                continue;
            String format = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
            xml.append("<file><name>").append(path).append("</name><format>").append(format)
                    .append("</format><size>").append(entry.getValue().data.length)
                    .append("</size><attr>RW</attr><time>").append(entry.getValue().time).append("</time></file>");
        }
        return xml.append("</DCIM>").toString();
    }

    private void file(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        byte[] data = getFile(ex.getRequestURI().getPath());
        if (data == null)
            reply(ex, 404, "text/plain", "ERROR\n");
        else
            reply(ex, 200, "video/mp4", data);
    }

    private void upload(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        // ISO-8859-1 maps each byte to one char, so string positions are byte positions.
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        int boundaryAt = type.indexOf("boundary="), fileNameAt = body.indexOf("filename=\""),
                start = body.indexOf("\r\n\r\n");
        int end = boundaryAt < 0 ? -1
                : body.lastIndexOf("\r\n--" + type.substring(boundaryAt + 9).replace("\"", "").trim());
        if (!"POST".equals(ex.getRequestMethod()) || fileNameAt < 0 || start < 0 || end < start + 4) {
            reply(ex, 400, "text/plain", "ERROR\n");
            return;
        }
        String fileName = body.substring(fileNameAt + 10, body.indexOf('"', fileNameAt + 10));
        synchronized (this) {
            uploads.put(fileName, body.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1));
        }
        reply(ex, 200, "text/plain", "OK\n" + fileName + "=" + (end - start - 4) + "\n");
    }

    private static void reply(HttpExchange ex, int code, String type, String body) throws IOException {
        reply(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
