/*
 * Stand-in for the ad-block rules server at http://rules.example (a placeholder host; the real
 * server can't be had). It answers the client's ping, POST /V2/servicelist/?api_key=..., in the
 * form that com.melnera.android.weproxy.PingResponseHandler reads, and serves the rule files that
 * the answer names. Everything comes from a data folder, read anew for each request:
 *   servicelist.json  the answer's fields: "ri" (ping interval, hours), "sfx" (the suffixes that
 *                     are never proxied), "lv" and "pl" {"a": [...], "w": [...]} (the proxy lists
 *                     and their version), "en"/"pc"/"ds" (sampling), and "kl" {"kv", "file"},
 *                     "jl" {"jv", "file"}, "ap" {"v", "file"}, each naming a rule file of the folder
 *   the rule files    served at /rules/<file>; the answer gives each one's url and md5
 * The answer is sealed as the client expects: base64 of a random 16-byte IV followed by the JSON,
 * padded with spaces, in AES/CBC/NoPadding under the given key.
 * Start: java -cp CLASSPATH example.rules.RulesServer PORT FOLDER KEY
 */
package example.rules;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RulesServer implements HttpHandler {

    private static final String[][] RULE_FILES = {{"kl", "kv"}, {"jl", "jv"}, {"ap", "v"}};

    private final File folder;
    private final byte[] key;
    private HttpServer server;

    public RulesServer(File folder, byte[] key) {
        this.folder = folder;
        this.key = key;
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
            String query = exchange.getRequestURI().getRawQuery();
            if (path.equals("/V2/servicelist/")) {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    send(exchange, 405, new byte[0]);
                } else if (query == null || !query.contains("api_key=")) {
                    send(exchange, 403, new byte[0]);
                } else {
                    exchange.getRequestBody().readAllBytes();
                    send(exchange, 200, seal(answer(exchange)).getBytes(StandardCharsets.US_ASCII));
                }
            } else if (path.startsWith("/rules/") && ruleFile(path.substring(7)) != null) {
                send(exchange, 200, Files.readAllBytes(ruleFile(path.substring(7)).toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The answer's JSON: servicelist.json with the url and md5 of each rule file it names. */
    private String answer(HttpExchange exchange) throws Exception {
        String text = new String(Files.readAllBytes(new File(folder, "servicelist.json").toPath()), StandardCharsets.UTF_8);
        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        String base = "http://" + exchange.getLocalAddress().getAddress().getHostAddress() + ":"
                + exchange.getLocalAddress().getPort() + "/rules/";
        for (String[] rule : RULE_FILES) {
            JsonElement entry = json.get(rule[0]);
            if (entry == null || !entry.isJsonObject()) {
                continue;
            }
            JsonObject object = entry.getAsJsonObject();
            File file = ruleFile(object.remove("file").getAsString());
            if (file == null) {
                throw new IOException("no rule file for " + rule[0]);
            }
            object.addProperty("url", base + file.getName());
            object.addProperty("md5", md5(Files.readAllBytes(file.toPath())));
        }
        return json.toString();
    }

    private File ruleFile(String name) {
        File file = new File(folder, name);
        return name.matches("[\\w.-]+") && !name.equals("servicelist.json") && file.isFile() ? file : null;
    }

    private String seal(String json) throws Exception {
        byte[] plain = json.getBytes(StandardCharsets.UTF_8);
        byte[] padded = Arrays.copyOf(plain, (plain.length + 15) / 16 * 16);
        Arrays.fill(padded, plain.length, padded.length, (byte) ' ');
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(padded);
        byte[] out = Arrays.copyOf(iv, 16 + sealed.length);
        System.arraycopy(sealed, 0, out, 16, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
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
        if (args.length != 3) {
            System.err.println("usage: RulesServer PORT FOLDER KEY");
            System.exit(2);
        }
        int port = new RulesServer(new File(args[1]), args[2].getBytes(StandardCharsets.UTF_8)).start(Integer.parseInt(args[0]));
        System.out.println("rules server on http://127.0.0.1:" + port + " (-Dmelnera.rules.host=http://127.0.0.1:" + port + ")");
    }
}
