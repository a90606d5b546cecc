/*
 * Stand-in for the app's backend (no server of the real service can be had here). Plain Java: the
 * JDK's com.sun.net.httpserver and Gson, an in-memory store seeded from stubs/server/seed.json.
 * Every path the app calls is served with the parameter names the app sends and the JSON field
 * names of its beans; each module's paths are in its own *Api class. Answers use the envelope
 * {resultCode (1 = success), resultText, data}.
 * Start alone: java -cp <classes>:<gson.jar>:<zxing core.jar> trainserver.StubServer 8080
 * In-process (tests): StubServer.start(0), then System.setProperty("train.server", server.baseUrl()).
 */
package trainserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    /** One path's work: returns the whole answer (use ok/fail). */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** A request: its path, its form and query parameters, and the logged-in user its token names. */
    public class Req {
        public final String path;
        public final Map<String, String> params;

        Req(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int def) {
            String v = params.get(name);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The user whose token the request carries, or null. */
        public JsonObject user() {
            String token = params.get("token");
            Integer id = token == null ? null : tokens.get(token);
            return id == null ? null : byId("users", id);
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** The answer to a request that needs a login and has none. */
    public static final int NOT_LOGGED_IN = 2;
    public static final int PARAM_ERROR = 7;

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    /** Verify codes sent, by phone or email: tests read them through lastCode. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Objects uploaded by the storage (OSS) PUT, by key. */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        loadSeed();
        LoginApi.register(this);
        MainApi.register(this);
        ProfileApi.register(this);
        TrainApi.register(this);
        PrepareApi.register(this);
        PayApi.register(this);
        SchoolApi.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    // ---- answers

    public static JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", 1);
        answer.addProperty("resultText", "success");
        answer.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return answer;
    }

    public static JsonObject fail(int code, String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", code);
        answer.addProperty("resultText", text);
        return answer;
    }

    // ---- store

    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            List<JsonObject> old = tables.putIfAbsent(name, rows);
            if (old != null) rows = old;
        }
        return rows;
    }

    /** Adds a row, giving it the next id when it has none. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        List<JsonObject> rows = table(table);
        if (!row.has("id")) {
            int max = 0;
            for (JsonObject r : rows) if (r.has("id")) max = Math.max(max, r.get("id").getAsInt());
            row.addProperty("id", max + 1);
        }
        rows.add(row);
        return row;
    }

    public JsonObject byId(String table, int id) {
        for (JsonObject row : table(table)) {
            if (row.has("id") && row.get("id").getAsInt() == id) return row;
        }
        return null;
    }

    /** Rows whose field, as a string, equals value. */
    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            JsonElement v = row.get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) found.add(row);
        }
        return found;
    }

    /** A page of rows: page counts from 1. */
    public static JsonArray page(List<JsonObject> rows, int page, int pageSize) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * pageSize);
        for (int i = from; i < rows.size() && i < from + pageSize; i++) out.add(rows.get(i));
        return out;
    }

    /**
     * A new account: table "users" holds {id, password, passwordValidated, userProfile (the app's
     * UserProfileBean), vipList}; table "teachers" holds a user's school memberships {userId, school}.
     */
    public synchronized JsonObject createUser(String phone, String email, String password) {
        JsonObject profile = new JsonObject();
        profile.addProperty("phone", phone);
        profile.addProperty("email", email);
        JsonObject user = new JsonObject();
        user.addProperty("password", password);
        user.addProperty("passwordValidated", password != null);
        user.add("userProfile", profile);
        user.add("vipList", new JsonArray());
        insert("users", user);
        profile.addProperty("id", user.get("id").getAsInt());
        return user;
    }

    /** What a login answers (the app's LoginSucessBean.DataBean), with a new token. */
    public JsonObject loginData(JsonObject user) {
        JsonObject account = new JsonObject();
        account.add("id", user.get("id"));
        account.add("passwordValidated", user.get("passwordValidated"));
        account.add("userProfile", user.get("userProfile"));
        JsonObject data = new JsonObject();
        data.addProperty("token", newToken(user.get("id").getAsInt()));
        data.add("account", account);
        data.add("vipList", user.get("vipList"));
        return data;
    }

    public String newToken(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    public void endToken(String token) {
        if (token != null) tokens.remove(token);
    }

    public void putCode(String account, String code) {
        codes.put(account, code);
    }

    /** The last verify code sent to a phone or email (for tests), or null. */
    public String lastCode(String account) {
        return codes.get(account);
    }

    public byte[] object(String key) {
        return objects.get(key);
    }

    // ---- plumbing

    private void loadSeed() throws IOException {
        File file = new File(System.getProperty("train.seed", "stubs/server/seed.json"));
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // one section a module, each holding tables of rows
        for (Map.Entry<String, JsonElement> section : seed.entrySet()) {
            for (Map.Entry<String, JsonElement> table : section.getValue().getAsJsonObject().entrySet()) {
                for (JsonElement row : table.getValue().getAsJsonArray()) table(table.getKey()).add(row.getAsJsonObject());
            }
        }
        // files the storage holds from the start (covers), keyed by their path under objects/
        loadObjects(new File(file.getAbsoluteFile().getParentFile(), "objects"), "");
    }

    private void loadObjects(File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) loadObjects(f, prefix + f.getName() + "/");
            else objects.put(prefix + f.getName(), Files.readAllBytes(f.toPath()));
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // the storage SDK writes "//key", which getPath would read as a host
        String key = URLDecoder.decode(exchange.getRequestURI().toString().replaceFirst("^/+", "").replaceFirst("\\?.*$", ""), "UTF-8");
        byte[] body = readAll(exchange.getRequestBody());
        try {
            if ("PUT".equals(exchange.getRequestMethod())) {
                objects.put(key, body);
                exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
                exchange.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
                send(exchange, 200, new byte[0], null);
                return;
            }
            if ("GET".equals(exchange.getRequestMethod()) && objects.containsKey(key)) {
                send(exchange, 200, objects.get(key), "application/octet-stream");
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(exchange, 404, ("no such path " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(new String(body, StandardCharsets.UTF_8), params);
            Object answer = route.handle(new Req(path, params));
            send(exchange, 200, GSON.toJson(answer instanceof JsonElement ? (JsonElement) answer : GSON.toJsonTree(answer))
                    .getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        if (type != null) exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }
}
