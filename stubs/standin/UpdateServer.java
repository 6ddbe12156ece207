// Stand-in for the vendor's update server (the hosts updates.example, vendor.example, firmware.example,
// read through the property dashcam.server). It listens on 127.0.0.1 and serves, from the directory it is
// given, GET /wp-content/<folder>/<language>/<part>/version.txt (the body is the update file name; the RD
// voice list has one name per CRLF line) and GET /wp-content/<folder>/<language>/<part>/<file name>,
// each with Content-Length; anything missing is a 404. <folder>: sochi_pro_wifi, doppler_pro_wifi,
// doppler_ii_pro_wifi, sbot_pro_wifi; <language>: rus, uzb, doppler; <part>: fw, voice, db, rd.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UpdateServer {
    /** Every request as "METHOD /path", oldest first. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final File root;
    private HttpServer server;
    private ExecutorService executor;

    /** root holds <folder>/<language>/<part>/version.txt and the files they name. */
    public UpdateServer(File root) {
        this.root = root;
    }

    /** Writes root/<path>, e.g. put("sochi_pro_wifi/rus/fw/version.txt", name bytes). */
    public void put(String path, byte[] data) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
    }

    /** Puts an update file and a version.txt that names it. */
    public void publish(String folder, String language, String part, String fileName, byte[] data) throws IOException {
        String dir = folder + "/" + language + "/" + part + "/";
        put(dir + fileName, data);
        put(dir + "version.txt", fileName.getBytes(StandardCharsets.UTF_8));
    }

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "update-http");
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

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(ex.getRequestMethod() + " " + path);
        File file = path.startsWith("/wp-content/") && !path.contains("..")
                ? new File(root, path.substring("/wp-content/".length())) : null;
        byte[] body = file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        int code = body == null ? 404 : 200;
        if (body == null)
            body = "Not Found\n".getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", path.endsWith(".txt") ? "text/plain" : "application/octet-stream");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
