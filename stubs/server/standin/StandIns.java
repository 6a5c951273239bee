/*
 * Stand-in servers (not the vendors' code): starts every stand-in server of this folder once per JVM, all bound to
 * 127.0.0.1 on daemon threads - RingApiServer :8209 (ring vendor API), UpdateServer :8207 (app update server),
 * BillingServer :80 (Unicom billing "thirdfee"). stubs/hosts maps the app's host names to 127.0.0.1.
 * Also holds the small HTTP helpers the servers share.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandIns {

    private static boolean started;

    private StandIns() {
    }

    /** Starts the ring API, update and billing stand-ins (idempotent). */
    public static synchronized void startAll() {
        if (started) {
            return;
        }
        RingApiServer.start();
        UpdateServer.start();
        BillingServer.start();
        started = true;
    }

    /**
     * Binds a server on port at the address stubs/hosts gives localhost (127.0.0.1), whose dispatcher and worker
     * threads are daemons.
     */
    static HttpServer serve(int port, String name, HttpHandler handler) {
        try {
            final HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
            s.createContext("/", handler);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            }));
            // the dispatcher thread inherits daemon status from the thread that starts the server
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(name + " cannot start on port " + port, e);
        }
    }

    /** Query string plus, for a form POST, the body. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            params.putAll(parse(readBody(ex.getRequestBody())));
        }
        return params;
    }

    static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                params.put(key, value);
            }
        }
        return params;
    }

    static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int len;
        while ((len = in.read(b)) != -1) {
            buf.write(b, 0, len);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        if ("HEAD".equalsIgnoreCase(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
