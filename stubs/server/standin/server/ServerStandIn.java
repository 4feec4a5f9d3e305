// Stand-in for the app's own server, which can't be had: a small HTTP server on this machine that
// answers the paths of the app's Api classes in the shapes of their Beans, from the seed data that
// ships beside it (seed.json). It keeps what the app sends, issues a token at sign-in, checks the
// token header on every other request and answers code 2 for a token it did not issue.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public final class ServerStandIn {

    /** What a path answers: the data of a code-0 answer (a byte[] is sent as a file), or a Failure. */
    public interface Handler {
        Object handle(Call call) throws Failure;
    }

    /** An answer with another code than 0. */
    public static final class Failure extends Exception {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its path, query and body fields, and the account its token belongs to. */
    public static final class Call {
        public final String path;
        public final Map<String, String> query;
        public final JsonObject body;
        public final JsonObject account;

        Call(String path, Map<String, String> query, JsonObject body, JsonObject account) {
            this.path = path;
            this.query = query;
            this.body = body;
            this.account = account;
        }

        /** A parameter from the body, else the query; null when neither has it. */
        public String param(String name) {
            JsonElement value = body.get(name);
            if (value != null && !value.isJsonNull()) {
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return query.get(name);
        }

        public int intParam(String name, int otherwise) {
            String value = param(name);
            return value == null || value.isEmpty() ? otherwise : (int) Double.parseDouble(value);
        }
    }

    private final HttpServer mServer;
    private final JsonObject mData;
    private final Map<String, Handler> mRoutes = new HashMap<>();
    private final Map<String, Handler> mOpenRoutes = new HashMap<>();
    private final Map<String, JsonObject> mTokens = new ConcurrentHashMap<>();
    /** Uploaded files by name; GET /files/<name> serves them, else the file of that name beside seed.json in files/. */
    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();

    private ServerStandIn(int port) throws IOException {
        try (InputStream in = ServerStandIn.class.getResourceAsStream("seed.json")) {
            mData = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::serve);
        Routes.register(this);
    }

    /** Starts the server on 127.0.0.1 at the port given (the app's server_url names it). */
    public static ServerStandIn start(int port) throws IOException {
        ServerStandIn server = new ServerStandIn(port);
        server.mServer.start();
        return server;
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The data as it stands: the seed plus what the app has sent. */
    public JsonObject data() {
        return mData;
    }

    /** Adds the records of a part's own seed file (beside seed.json) to the data. */
    void seed(String file) {
        try (InputStream in = ServerStandIn.class.getResourceAsStream(file)) {
            JsonObject part = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            part.entrySet().forEach(entry -> mData.add(entry.getKey(), entry.getValue()));
        } catch (IOException e) {
            throw new IllegalStateException(file, e);
        }
    }

    /** A path that needs a signed-in account. */
    void route(String path, Handler handler) {
        mRoutes.put(path, handler);
    }

    /** A path that answers without a token (sign-in and what comes before it). */
    void openRoute(String path, Handler handler) {
        mOpenRoutes.put(path, handler);
    }

    /** Issues a new token for the account. */
    String issueToken(JsonObject account) {
        String token = UUID.randomUUID().toString();
        mTokens.put(token, account);
        return token;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            serveFile(exchange, path.substring("/files/".length()));
            return;
        }
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JsonObject body = new JsonObject();
        String text = new String(raw, StandardCharsets.UTF_8);
        if (type.startsWith("application/json") && !text.isEmpty()) {
            JsonElement parsed = JsonParser.parseString(text);
            if (parsed.isJsonObject()) {
                body = parsed.getAsJsonObject();
            } else {
                body.add("list", parsed);
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(text).forEach(body::addProperty);
        } else if (type.startsWith("multipart/")) {
            // each file part is kept; "upload" is the address of the last one; other parts are fields
            String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
            String latin = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : latin.split(Pattern.quote(boundary))) {
                int filenameAt = part.indexOf("filename=\"");
                int start = part.indexOf("\r\n\r\n");
                if (filenameAt < 0 && start >= 0 && part.contains("name=\"") && part.endsWith("\r\n")) {
                    int fieldNameAt = part.indexOf("name=\"") + 6;
                    body.addProperty(part.substring(fieldNameAt, part.indexOf('"', fieldNameAt)), new String(
                            part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
                if (filenameAt < 0 || start < 0 || !part.endsWith("\r\n")) {
                    continue;
                }
                String file = UUID.randomUUID() + "-" + new String(part.substring(filenameAt + 10, part.indexOf('"', filenameAt + 10))
                        .getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                mFiles.put(file, part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                body.addProperty("upload", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + file);
            }
        }
        JsonObject answer = new JsonObject();
        int status = 200;
        byte[] bytes = null;
        synchronized (mData) {
            Handler handler = mOpenRoutes.get(path);
            JsonObject account = null;
            if (handler == null) {
                handler = mRoutes.get(path);
                account = mTokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
            }
            if (handler == null) {
                status = 404;
            } else if (account == null && !mOpenRoutes.containsKey(path)) {
                answer.addProperty("code", 2);
                answer.addProperty("message", "登录已过期,请重新登录");
            } else {
                try {
                    Object data = handler.handle(new Call(path, query, body, account));
                    bytes = data instanceof byte[] ? (byte[]) data : null;
                    answer.addProperty("code", 0);
                    answer.addProperty("message", "操作成功");
                    answer.add("data", new Gson().toJsonTree(data));
                } catch (Failure failure) {
                    answer.addProperty("code", failure.code);
                    answer.addProperty("message", failure.getMessage());
                }
            }
        }
        byte[] out = bytes != null ? bytes : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", bytes != null ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** The bytes of a file uploaded to this server, by the address it answered; null for another. */
    byte[] uploaded(String address) {
        return address == null ? null : mFiles.get(address.substring(address.lastIndexOf('/') + 1));
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] out = mFiles.get(name);
        if (out == null) {
            try (InputStream in = ServerStandIn.class.getResourceAsStream("files/" + name)) {
                out = in == null ? null : in.readAllBytes();
            }
        }
        exchange.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            if (out != null) {
                stream.write(out);
            }
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }
}
