/*
 * Stand-in for the servers the app calls: the account service (sign-in) and the payment, order and
 * update services (billing). A small JDK-only program: HTTPS on port 443 and HTTP on port 80 of the
 * address it is given, state in memory. Each area's endpoints stand in a file of their own beside
 * this one; they are routed by path, whatever host name the app used. Billing answers unpaid unless
 * a test's own call sets it. It ends when the process that started it ends.
 *
 * Usage: java StubServer ADDRESS KEYSTORE.p12
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** One endpoint: the request's parameters in, the body out (a String, or byte[] for a file). */
    interface Endpoint {
        Object answer(Map<String, String> params) throws Exception;
    }

    private static final Map<String, Endpoint> ROUTES = new ConcurrentHashMap<>();

    static void route(String path, Endpoint endpoint) {
        ROUTES.put(path, endpoint);
    }

    public static void main(String[] args) throws Exception {
        InetSocketAddress httpsAddress = new InetSocketAddress(args[0], 443);
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(httpsAddress, 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpServer http = HttpServer.create(new InetSocketAddress(args[0], 80), 50);
        for (HttpServer server : new HttpServer[] {https, http}) {
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
        }

        Billing.register();
        Accounts.register();
        Updates.register();
        Cards.register();
        Payments.register();
        Orders.register();
        Recharge.register();
        https.start();
        http.start();
        System.out.println("stub server: listening on " + args[0] + ":443 and :80");

        ProcessHandle parent = ProcessHandle.current().parent().orElse(null);
        while (parent != null && parent.isAlive()) {
            Thread.sleep(1000);
        }
        System.exit(0);
    }

    private static void handle(HttpExchange exchange) throws java.io.IOException {
        Object body;
        int status = 200;
        try {
            Endpoint endpoint = ROUTES.get(exchange.getRequestURI().getPath());
            if (endpoint == null) {
                status = 404;
                body = "no such endpoint";
            } else {
                body = endpoint.answer(params(exchange));
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        String type = body instanceof byte[] ? "application/octet-stream"
                : String.valueOf(body).startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The query string's and the form body's parameters, decoded as UTF-8. */
    private static Map<String, String> params(HttpExchange exchange) throws java.io.IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        Map<String, String> params = new HashMap<>();
        for (String part : new String[] {exchange.getRequestURI().getRawQuery(), body.toString(StandardCharsets.UTF_8)}) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            for (String pair : part.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
