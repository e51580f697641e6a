package device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import ad.sdk.Servers;

/**
 * Stand-in for the servers the app talks to (the game's servers, the ad server): one HTTP server
 * on 127.0.0.1 at a free port, which the "sdk.server" setting points every server URL at. It
 * records each request; the handlers of each stand-in answer them, and an unknown path gets 404.
 */
public class StandInServer {
    public static class Hit {
        public String method, path, query, userAgent;
        public byte[] body;

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            return method + " " + path + (query != null ? "?" + query : "") + " UA=" + userAgent + " body=" + text();
        }
    }

    public static class Reply {
        public int status = 200;
        public String contentType = "application/json";
        public byte[] body = new byte[0];

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    public interface Answer {
        Reply answer(Hit hit) throws IOException;
    }

    /** The system properties' key of {@link #open}, for the device's Robolectric sandbox, which has its own copy of this class. */
    public static final String OPEN = "device.server.open";

    public final List<Hit> hits = new CopyOnWriteArrayList<>();
    /** Requests received and not yet answered. */
    public final AtomicInteger open = new AtomicInteger();
    public boolean print;
    final HttpServer http;

    public StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        handle("/", hit -> new Reply(404, "text/plain", new byte[0]));
        http.start();
        System.setProperty(Servers.PROPERTY, url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void handle(String pathPrefix, Answer answer) {
        http.createContext(pathPrefix, exchange -> {
            open.incrementAndGet();
            try {
                reply(exchange, answer);
            } finally {
                open.decrementAndGet();
            }
        });
    }

    void reply(HttpExchange exchange, Answer answer) throws IOException {
        Reply reply;
        try {
            reply = answer.answer(record(exchange));
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    Hit record(HttpExchange exchange) throws IOException {
        Hit hit = new Hit();
        hit.method = exchange.getRequestMethod();
        hit.path = exchange.getRequestURI().getPath();
        hit.query = exchange.getRequestURI().getRawQuery();
        hit.userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        hit.body = body.toByteArray();
        hits.add(hit);
        if (print) System.out.println("server got: " + hit);
        return hit;
    }

    public void stop() {
        http.stop(0);
        System.clearProperty(Servers.PROPERTY);
    }
}
