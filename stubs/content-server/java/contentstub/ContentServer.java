/*
 * A small stand-in for the app's content API (http://service.example), used because the real
 * server is unreachable here. POST / with the app's JSON body: appmoduleid picks a data file
 * (2 reading, 7 listening, 3 speaking, 5 writing, 8 essay), limit/offset page its items, and the
 * reply carries msg, success, limit, contents, total and total_free_content, as the app's
 * RequestData*Respone classes read them. GET /audio/<file> serves the listening audio.
 * Data: system property contentstub.data, else stubs/content-server/data found from user.dir
 * or one of its parents.
 *
 * The app keeps its base URL: useAsProxy() points this JVM's http.proxyHost/http.proxyPort at
 * this server, so OkHttp sends the requests for service.example here.
 */
package contentstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public final class ContentServer {

    private static final Map<Integer, String> MODULE_FILES = Map.of(
            2, "reading.json",
            7, "listening.json",
            3, "speaking.json",
            5, "writing.json",
            8, "essay.json");

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static HttpServer server;

    private ContentServer() {
    }

    /** Starts the server on 127.0.0.1 and a free port; later calls return the same port. */
    public static synchronized int start() {
        if (server == null) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                s.createContext("/", ContentServer::handle);
                s.start();
                server = s;
            } catch (IOException e) {
                throw new IllegalStateException("content stub could not start", e);
            }
        }
        return server.getAddress().getPort();
    }

    /** Starts the server if needed and routes this JVM's plain HTTP through it. */
    public static void useAsProxy() {
        int port = start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    public static void main(String[] args) {
        System.out.println("content stub on 127.0.0.1:" + start() + ", data " + dataDir());
    }

    /** contentstub.data if set, else stubs/content-server/data under user.dir or a parent of it. */
    static File dataDir() {
        String set = System.getProperty("contentstub.data");
        if (set != null) {
            return new File(set).getAbsoluteFile();
        }
        File start = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (File dir = start; dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, "stubs/content-server/data");
            if (candidate.isDirectory()) {
                return candidate;
            }
        }
        return new File(start, "stubs/content-server/data");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        // Through a proxy the request line holds an absolute URI; getPath() is the path either way.
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        try {
            if ("POST".equals(method) && (path.isEmpty() || "/".equals(path))) {
                JsonObject body;
                try (Reader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                    body = JsonParser.parseReader(in).getAsJsonObject();
                }
                String file = MODULE_FILES.get(body.get("appmoduleid").getAsInt());
                if (file == null) {
                    send(exchange, 404, "application/json; charset=utf-8",
                            error("unknown appmoduleid " + body.get("appmoduleid")));
                    return;
                }
                send(exchange, 200, "application/json; charset=utf-8",
                        page(file, body.get("limit").getAsInt(), body.get("offset").getAsInt()));
            } else if ("GET".equals(method) && path.startsWith("/audio/")) {
                String name = path.substring("/audio/".length());
                File audio = new File(new File(dataDir(), "audio"), name);
                if (name.contains("/") || !audio.isFile()) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String type = audio.getName().endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
                send(exchange, 200, type, Files.readAllBytes(audio.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "application/json; charset=utf-8", error(String.valueOf(e)));
        } catch (IOException e) {
            send(exchange, 500, "application/json; charset=utf-8", error(String.valueOf(e)));
        }
    }

    /** One page of a module's items, in the shape of the app's RequestData*Respone classes. */
    private static byte[] page(String file, int limit, int offset) throws IOException {
        JsonObject data;
        try (Reader in = Files.newBufferedReader(new File(dataDir(), file).toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        JsonArray all = data.getAsJsonArray("contents");
        JsonArray contents = new JsonArray();
        for (int i = Math.max(offset, 0); i < all.size() && i < (long) offset + limit; i++) {
            contents.add(all.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("msg", "success");
        reply.addProperty("success", true);
        reply.addProperty("limit", String.valueOf(limit));
        reply.add("contents", contents);
        reply.addProperty("total", all.size());
        reply.addProperty("total_free_content", data.get("total_free_content").getAsInt());
        return GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("msg", message);
        reply.addProperty("success", false);
        return GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
