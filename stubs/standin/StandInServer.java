// Stand-in for the app's outside web services (the *.example hosts): one small HTTPS server on this
// machine that serves the endpoints the jobs call from the data it holds under stubs/standin/data/<host>/,
// else from what the build writes under target/quran/standin/<host>/ (the Quran translations of quran-json).
// Firestore and Firebase sign-in are handed to FirestoreStandIn and SignInStandIn.
// The test JVM resolves the hosts to 127.0.0.1 (-Djdk.net.hosts.file=stubs/standin/hosts) and trusts the
// server's test certificate (made by the build with keytool) through its trust store, so no URL changes.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONObject;

public final class StandInServer {
    private static HttpsServer server;
    private static FirestoreStandIn firestore;
    private static SignInStandIn signIn;

    private StandInServer() {}

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        char[] password = System.getProperty("standin.keystore.password", "standin").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        Path data = Paths.get(System.getProperty("standin.data", "stubs/standin/data")).toAbsolutePath().normalize();
        firestore = new FirestoreStandIn(data.resolve("firestore.googleapis.com"));
        signIn = new SignInStandIn(data.resolve("identitytoolkit.googleapis.com"));
        Path built = Paths.get(System.getProperty("standin.built", "target/quran/standin")).toAbsolutePath().normalize();
        https.createContext("/", exchange -> serve(exchange, data, built));
        https.start();
        server = https;
        WeatherStandIn.register(https, data);
        EpgStandIn.register(https, data);
    }

    private static void serve(HttpExchange exchange, Path data, Path built) throws IOException {
        try (exchange) {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Path root = Files.isRegularFile(data.resolve(host).resolve(path)) ? data : built;
            Path file = root.resolve(host).resolve(path).normalize();
            if (host.equals("firestore.googleapis.com")) {
                firestore.serve(exchange);
            } else if (host.equals("identitytoolkit.googleapis.com") || host.equals("securetoken.googleapis.com")) {
                signIn.serve(exchange, host);
            } else if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "method not allowed".getBytes());
            } else if (!file.startsWith(root.resolve(host)) || !Files.isRegularFile(file)) {
                send(exchange, 404, "text/plain", ("no " + host + exchange.getRequestURI().getPath()).getBytes());
            } else {
                send(exchange, 200, file.toString().endsWith(".json") ? "application/json" : "application/octet-stream", Files.readAllBytes(file));
            }
        }
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Google APIs' error form: {"error": {"code", "message", "status"}}. */
    static void sendError(HttpExchange exchange, int status, String code, String message) throws IOException {
        send(exchange, status, "application/json", "{\"error\":{\"code\":" + status + ",\"message\":" + JSONObject.quote(message) + ",\"status\":\"" + code + "\"}}");
    }

    static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The name=value pairs of a query string or form, decoded; a name may come more than once. */
    static Map<String, List<String>> queryParameters(String query) {
        Map<String, List<String>> parameters = new HashMap<>();
        if (query == null || query.isEmpty()) return parameters;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            parameters.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return parameters;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
