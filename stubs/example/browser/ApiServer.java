/*
 * Stand-in for the browser's own API server at http://api.browser.example (a placeholder host;
 * the real server can't be had). It answers the twelve GET paths /api/browser/NAME that the app's
 * requests call (com.zalnotec.browser.netinterface), from a data folder read anew for each request:
 *   NAME.json      for appup, onlineapp, recurl, searchengine, hotword, associateword, banner,
 *                  hotsite, startpagead, switch and chlist: {"timestamp": T, "state": S, "list": [...]}
 *                  ("state" only where the parser reads one); weather.json: {"list": [...]} with one
 *                  weather object a city (city, cityid, today, forecast)
 *   other files    served as they are at /files/FILE (APKs, splash images, gn:// insert answers),
 *                  and bookmark.html at /bookmark (the bookmark page)
 * Each query value comes as the app's CryptoUtils writes it (AES/CBC/PKCS5Padding under the given
 * key and IV, base64, URL-encoded) and "sig" must be the same encryption of the query before it.
 * The answer is the envelope the parsers read, {"success": true, "encrypt": 1, "data": ...}, data
 * encrypted the same way. What the request asks filters the list: "ver" (the timestamp the app
 * stored last) gives an empty list unless the data's timestamp is newer; appup keeps the versions
 * above app_ver_code (state 1, else 0); hotword at most "num" words; associateword the names that
 * hold "keyword"; weather the city whose cityid or city is one of the values sent.
 * Start: java -cp CLASSPATH example.browser.ApiServer PORT FOLDER KEY IV
 */
package example.browser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer implements HttpHandler {

    private static final String API_PREFIX = "/api/browser/";

    private final File folder;
    private final byte[] key;
    private final byte[] iv;
    private HttpServer server;

    public ApiServer(File folder, String key, String iv) {
        this.folder = folder;
        this.key = key.getBytes(StandardCharsets.UTF_8);
        this.iv = iv.getBytes(StandardCharsets.UTF_8);
    }

    /** Listens on 127.0.0.1 at the port (0: any free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            File file = path.equals("/bookmark") ? new File(folder, "bookmark.html")
                    : path.startsWith("/files/") ? new File(folder, path.substring(7)) : null;
            if (file != null) {
                boolean served = file.isFile() && file.getParentFile().equals(folder);
                send(exchange, served ? 200 : 404, served ? Files.readAllBytes(file.toPath()) : new byte[0]);
            } else if (!path.startsWith(API_PREFIX) || path.indexOf('/', API_PREFIX.length()) >= 0) {
                send(exchange, 404, new byte[0]);
            } else {
                Map<String, String> params = decodeQuery(exchange.getRequestURI().getRawQuery());
                if (params == null) {
                    send(exchange, 403, new byte[0]);
                } else {
                    send(exchange, 200, answer(path.substring(API_PREFIX.length()), params).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The decrypted parameters, or null when the signature does not match the query. */
    private Map<String, String> decodeQuery(String query) throws Exception {
        int sig = query == null ? -1 : query.lastIndexOf("&sig=");
        if (sig < 0 || !decrypt(query.substring(sig + 5)).equals(query.substring(0, sig))) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : query.substring(0, sig).split("&")) {
            int eq = pair.indexOf('=');
            params.put(pair.substring(0, eq), decrypt(pair.substring(eq + 1)));
        }
        return params;
    }

    private String answer(String name, Map<String, String> params) throws Exception {
        File file = new File(folder, name + ".json");
        JsonObject envelope = new JsonObject();
        if (!file.isFile()) {
            envelope.addProperty("success", false);
            return envelope.toString();
        }
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray list = data.has("list") ? data.getAsJsonArray("list") : new JsonArray();
        JsonElement result = data;
        if (name.equals("weather")) {
            result = findCity(list, params);
        } else if (name.equals("appup")) {
            JsonArray newer = new JsonArray();
            for (JsonElement item : list) {
                if (item.getAsJsonObject().get("versioncode").getAsLong() > number(params.get("app_ver_code"))) {
                    newer.add(item);
                }
            }
            data.add("list", newer);
            data.addProperty("state", newer.size() > 0 ? 1 : 0);
        } else if (name.equals("associateword")) {
            JsonArray matching = new JsonArray();
            String keyword = String.valueOf(params.get("keyword")).toLowerCase();
            for (JsonElement item : list) {
                if (item.getAsJsonObject().get("name").getAsString().toLowerCase().contains(keyword)) {
                    matching.add(item);
                }
            }
            data.add("list", matching);
        } else if (data.has("timestamp") && number(params.get("ver")) >= data.get("timestamp").getAsLong()) {
            data.add("list", new JsonArray());
        } else if (name.equals("hotword") && params.containsKey("num")) {
            JsonArray first = new JsonArray();
            for (int i = 0; i < list.size() && i < number(params.get("num")); i++) {
                first.add(list.get(i));
            }
            data.add("list", first);
        }
        envelope.addProperty("success", result != null);
        if (result != null) {
            envelope.addProperty("encrypt", 1);
            envelope.addProperty("data", encrypt(result.toString()));
        }
        return envelope.toString();
    }

    private static JsonElement findCity(JsonArray cities, Map<String, String> params) {
        for (JsonElement city : cities) {
            for (String name : new String[] {"cityid", "city", "province", "street"}) {
                String value = params.get(name);
                JsonObject object = city.getAsJsonObject();
                if (value != null && (value.equals(text(object, "cityid")) || value.equals(text(object, "city")))) {
                    return city;
                }
            }
        }
        return null;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : null;
    }

    private static long number(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String decrypt(String urlEncoded) throws Exception {
        String base64 = URLDecoder.decode(urlEncoded, "UTF-8");
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(base64)),
                StandardCharsets.UTF_8);
    }

    private String encrypt(String text) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 4) {
            System.err.println("usage: ApiServer PORT FOLDER KEY IV");
            System.exit(2);
        }
        int port = new ApiServer(new File(args[1]), args[2], args[3]).start(Integer.parseInt(args[0]));
        System.out.println("API server on http://127.0.0.1:" + port + " (-Dbrowser.api.server=http://127.0.0.1:" + port + ")");
    }
}
