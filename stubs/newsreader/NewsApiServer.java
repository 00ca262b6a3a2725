/*
 * Stand-in for the news API server (http://api.newsreader.example in ApiUrls, and its log
 * collector), on loopback. It answers from the data it is given, a JSON object with "feeds",
 * "details", "comments" and "elements" arrays, as {"code", "message", "data"}: 2000 ok, 2002 no
 * data, 4003 an unknown or expired token. The app reaches it through the news.server setting.
 * Start: java newsreader.NewsApiServer PORT DATA.json
 */
package newsreader;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewsApiServer implements HttpHandler {

    private final JsonObject data;
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, Integer> praises = new HashMap<>();
    private final List<String> logs = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private int nextUser = 1;

    public NewsApiServer(String json) {
        data = JsonParser.parseString(json).getAsJsonObject();
        for (String key : new String[]{"feeds", "details", "comments", "elements"}) {
            if (!data.has(key)) {
                data.add(key, new JsonArray());
            }
        }
    }

    public static void main(String[] args) throws IOException {
        NewsApiServer server = new NewsApiServer(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8));
        server.start(Integer.parseInt(args[0]));
        System.out.println("news server at " + server.url() + " (-Dnews.server=" + server.url() + ")");
    }

    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * A newly published item, as a JSON object like those of "feeds".
     */
    public synchronized void addFeed(String json) {
        data.getAsJsonArray("feeds").add(JsonParser.parseString(json));
    }

    public synchronized void expireTokens() {
        tokens.clear();
    }

    public synchronized int praiseCount(String nid) {
        return praises.containsKey(nid) ? praises.get(nid) : 0;
    }

    public List<String> logs() {
        return logs;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body = readBody(exchange.getRequestBody());
        JsonObject answer;
        synchronized (this) {
            answer = answer(exchange, path, query, body);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JsonObject answer(HttpExchange exchange, String path, Map<String, String> query, String body) {
        switch (path) {
            case "/v2/au/lin/g":
                return login(exchange, JsonParser.parseString(body).getAsJsonObject());
            case "/v2/ns/fed/rn":
            case "/v2/ns/fed/ln":
                if (!tokens.contains(exchange.getRequestHeaders().getFirst("Authorization"))) {
                    return result("4003", "用户token失效", null);
                }
                return feed(query, path.endsWith("rn"));
            case "/v2/ns/con":
                return result("2000", "", find(data.getAsJsonArray("details"), "nid", query.get("nid")));
            case "/v2/ns/coms":
                return page(matching(data.getAsJsonArray("comments"), "docid", query.get("did")), query);
            case "/v2/news/baijia/fetchElementary":
                return result("2000", "", data.getAsJsonArray("elements"));
            case "/v2/ns/es/s":
                return search(query);
            case "/v2/news/baijia/praise":
                String nid = query.get("nid");
                praises.put(nid, praiseCount(nid) + 1);
                return result("2000", "", null);
            case "/excavator":
                logs.add(body);
                return result("2000", "", null);
            default:
                return result("4004", "no such path " + path, null);
        }
    }

    private JsonObject login(HttpExchange exchange, JsonObject user) {
        JsonObject answer = new JsonObject();
        answer.addProperty("uid", user.has("uid") && !user.get("uid").isJsonNull() ? user.get("uid").getAsString() : "u" + nextUser++);
        answer.addProperty("utype", user.has("utype") ? user.get("utype").getAsString() : "2");
        String token = "token-" + answer.get("uid").getAsString() + "-" + System.nanoTime();
        tokens.add(token);
        exchange.getResponseHeaders().set("Authorization", token);
        return result("2000", "", answer);
    }

    /**
     * Newer (rn) or older (ln) than the time cursor tcr, newest first, c at most.
     */
    private JsonObject feed(Map<String, String> query, boolean newer) {
        String cursor = query.containsKey("tcr") ? query.get("tcr") : "";
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : matching(data.getAsJsonArray("feeds"), "channel", query.get("cid"))) {
            String time = item.get("ptime").getAsString();
            if (cursor.isEmpty() || (newer ? time.compareTo(cursor) > 0 : time.compareTo(cursor) < 0)) {
                items.add(item);
            }
        }
        Collections.sort(items, (a, b) -> b.get("ptime").getAsString().compareTo(a.get("ptime").getAsString()));
        int count = query.containsKey("c") ? Integer.parseInt(query.get("c")) : 10;
        return list(items.subList(0, Math.min(count, items.size())));
    }

    private JsonObject search(Map<String, String> query) {
        String keyword = query.containsKey("keywords") ? query.get("keywords").toLowerCase() : "";
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("feeds")) {
            JsonObject item = element.getAsJsonObject();
            if (!keyword.isEmpty() && item.get("title").getAsString().toLowerCase().contains(keyword)) {
                found.add(item);
            }
        }
        List<JsonObject> page = pageOf(found, query);
        JsonArray array = new JsonArray();
        for (JsonObject item : page) {
            array.add(item);
        }
        return result("2000", "", array);
    }

    private JsonObject page(List<JsonObject> items, Map<String, String> query) {
        return list(pageOf(items, query));
    }

    /**
     * Page p (from 1) of c items.
     */
    private List<JsonObject> pageOf(List<JsonObject> items, Map<String, String> query) {
        int page = query.containsKey("p") ? Integer.parseInt(query.get("p")) : 1;
        int count = query.containsKey("c") ? Integer.parseInt(query.get("c")) : 10;
        int from = Math.min((page - 1) * count, items.size());
        return items.subList(from, Math.min(from + count, items.size()));
    }

    private JsonObject list(List<JsonObject> items) {
        if (items.isEmpty()) {
            return result("2002", "服务端未找到数据", null);
        }
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return result("2000", "", array);
    }

    private static List<JsonObject> matching(JsonArray array, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : array) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(key) && item.get(key).getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        List<JsonObject> found = matching(array, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject result(String code, String message, JsonElement payload) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        result.add("data", payload);
        return result;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
