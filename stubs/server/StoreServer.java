/*
 * Stand-in replacement for the app's backend (the real one cannot be had): a small HTTP server on
 * 127.0.0.1 that serves every endpoint of MainApi, UserApi, ColumnApi and BookRequest
 * as {status, msg, data} JSON, plus the media files those replies point at.
 * Start it with new StoreServer().start(0) (0 = a free port; baseUrl() gives http://127.0.0.1:PORT/), or from a shell:
 *   mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
 *   java -cp target/classes:$(cat target/cp.txt) server.StoreServer [port, default 8080]
 * SMS codes, registrations, recharge orders and feedback are printed to standard output.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves requests on a small thread pool. Each request is parsed into a Req, then looked up in
 * store.routes by its decoded path. A matched route's result is wrapped as {status, msg, data}
 * JSON. Any other path is looked up as a stored media blob and sent whole or as a byte range.
 */
public class StoreServer {
    private final Gson gson = new Gson();
    /**
     * Every route call and blob lookup holds this object's lock, so endpoints run one at a time
     * while reading and sending still overlap across threads.
     */
    final Store store = new Store();
    private HttpServer http;
    private ExecutorService pool;
    private int port;

    /** Starts on 127.0.0.1 at the given port (0 = a free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        // Bound to the loopback address only, so other machines cannot connect; a backlog of 0
        // lets the system pick its default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        // With port 0 the real port is known only after binding; baseUrl() reads this field, so
        // before start() it gives port 0.
        this.port = http.getAddress().getPort();
        return this.port;
    }

    /** The base URL the app's API setting points at, e.g. http://127.0.0.1:8080/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /**
     * stop(0) gives open exchanges no time to finish, and shutdownNow() interrupts the workers.
     * Clearing http makes a second stop() do nothing.
     */
    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    public static void main(String[] args) throws IOException {
        StoreServer server = new StoreServer();
        // The pool's threads are not daemon threads, so the JVM keeps serving after main returns.
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[server] listening on " + server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = read(ex);
            // Route keys must be in the form read() gives: no leading slash and percent-decoded,
            // so "/api/a%20b" looks up "api/a b".
            Store.Route route = store.routes.get(r.path);
            if (route != null) {
                Map<String, Object> reply = new LinkedHashMap<>();
                try {
                    Object data;
                    synchronized (store) {
                        data = route.call(r);
                    }
                    // 100 is the success status; failures carry the Fail's status, or Store.FAILED
                    // for a fault, and no data key.
                    reply.put("status", 100);
                    reply.put("msg", "成功");
                    reply.put("data", data);
                } catch (Fail f) {
                    reply.put("status", f.status);
                    reply.put("msg", f.getMessage());
                } catch (RuntimeException e) {  // the app reads every reply as JSON: a fault is a failed status too
                    e.printStackTrace();
                    reply.put("status", Store.FAILED);
                    reply.put("msg", "服务器错误：" + e);
                }
                // The HTTP code is 200 even for a failed status; callers tell success from the
                // status field inside the JSON.
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Store.Blob file;
            synchronized (store) {
                file = store.blob(r);
            }
            if (file == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                sendRange(ex, file);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            // Closing in finally ends the exchange on every path, including after an exception.
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpServer there is no body; 0 would start a chunked body instead.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Media answer, honouring a "Range: bytes=a-[b]" header (players and downloaders resume with it). */
    private static void sendRange(HttpExchange ex, Store.Blob f) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        // Only one range is honoured: a list such as "bytes=0-9,20-29" or any other unit gets the
        // whole file with 200.
        if (range == null || !range.startsWith("bytes=") || range.contains(",")) {
            send(ex, 200, f.type, f.bytes);
            return;
        }
        // The -1 limit keeps a trailing empty piece, so "200-" splits to ["200", ""] and ab[1]
        // exists.
        String[] ab = range.substring(6).split("-", -1);
        int len = f.bytes.length;
        // With len 1000: "bytes=200-" gives a=200, b=999; the suffix form "bytes=-100" gives
        // a=900, b=999; "bytes=0-5000" clamps b to 999.
        int a = ab[0].isEmpty() ? Math.max(0, len - Integer.parseInt(ab[1])) : Integer.parseInt(ab[0]);
        int b = ab[0].isEmpty() || ab[1].isEmpty() ? len - 1 : Math.min(len - 1, Integer.parseInt(ab[1]));
        if (a >= len || a > b) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + a + "-" + b + "/" + len);
        byte[] part = new byte[b - a + 1];
        System.arraycopy(f.bytes, a, part, 0, part.length);
        send(ex, 206, f.type, part);
    }

    private Req read(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        Req r = new Req(decode(path.startsWith("/") ? path.substring(1) : path),
                "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port : host) + "/");
        r.token = header(ex, "token");
        r.uuid = header(ex, "uuid");
        r.version = header(ex, "v");
        // Query parameters go in first, so a body field with the same lower-cased key replaces the
        // query's value.
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        // header() gives "" when Content-Type is absent, so the body is then read but not parsed.
        String type = header(ex, "Content-Type").toLowerCase(Locale.ROOT);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(r, new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            // The unlowered header is passed so the boundary keeps its case.
            multipart(r, body, header(ex, "Content-Type"));
        }
        return r;
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /**
     * For "a=1&B=x+y&c" this gives a=1, b="x y" (URLDecoder turns '+' into a space) and c="". A
     * later duplicate key overwrites an earlier one.
     */
    private static void form(Req r, String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq)), v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            r.params.put(k.toLowerCase(Locale.ROOT), v);
        }
    }

    /** Splits a multipart/form-data body: fields go to params, parts with a filename to files. */
    private static void multipart(Req r, byte[] body, String contentType) {
        int bi = contentType.indexOf("boundary=");
        if (bi < 0) {
            return;
        }
        // From `multipart/form-data; boundary="ab"; x=1` this takes ab: text after "boundary=",
        // cut at ';', quotes removed.
        String boundary = contentType.substring(bi + 9).split(";")[0].replace("\"", "").trim();
        // ISO-8859-1 maps each char to one byte, matching the body's raw bytes.
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // past CRLF
            int next = indexOf(body, delim, start);
            // The closing "--boundary--" has no delimiter after it, so the loop stops there.
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            // A blank line beyond the next delimiter belongs to a later part, so this part has no
            // headers and parsing ends.
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            // The part's content ends two bytes before the next delimiter, dropping its CRLF: with
            // headEnd=100 and next=150 it copies 44 bytes from 104. Math.max keeps an empty part
            // from giving a negative length.
            byte[] content = new byte[Math.max(0, next - 2 - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            String name = attr(head, "name"), filename = attr(head, "filename");
            // File parts keep their field name as given, or "file" when none; a repeated name
            // keeps the last part.
            if (filename != null) {
                r.files.put(name == null ? "file" : name, content);
            } else if (name != null) {
                r.params.put(name.toLowerCase(Locale.ROOT), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    /**
     * Headers are split on ';' and line breaks. A "filename=" piece does not start with "name=",
     * so the two keys never match each other. Gives null when the key is absent.
     */
    private static String attr(String head, String key) {
        for (String piece : head.split(";|\r\n")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    /**
     * Plain byte-by-byte search; gives -1 when no match starts at or after from, including when
     * the needle is longer than what is left.
     */
    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** One request as the endpoints see it: path, parameters (keys lower-cased), files, headers. */
    static final class Req {
        final String path;
        final String base;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String token = "";
        String uuid = "";
        String version = "";

        Req(String path, String base) {
            this.path = path;
            this.base = base;
        }

        /** The first non-empty value among the given keys (case-insensitive), or "". */
        String s(String... keys) {
            for (String k : keys) {
                String v = params.get(k.toLowerCase(Locale.ROOT));
                // Blank values and a literal "null" are skipped, so s("userId", "uid") with
                // userid="" and uid=" 7 " gives "7".
                if (v != null && !v.trim().isEmpty() && !"null".equals(v.trim())) {
                    return v.trim();
                }
            }
            return "";
        }

        int i(String key, int def) {
            try {
                // A missing key gives "", which fails to parse, so def is returned for missing and
                // non-numeric values alike.
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A non-100 answer: status and a readable msg. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }
}
