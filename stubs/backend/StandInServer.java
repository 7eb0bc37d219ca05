// Stand-in for the Rainbow List backend: the HTTP(S) front. Listens on 127.0.0.1 port 80 (plain http)
// and 443 (HTTPS, key from the javax.net.ssl.trustStore key store), reads each form-encoded request,
// routes it on the path alone (every host name is served alike) to the one shared Backend, and answers
// HTTP 200 with a gzip-compressed JSON body. Started inside the test JVM by StandInServer.start().
package backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.json.JSONObject;

/*
 * Why not com.sun.net.httpserver: its Headers class rewrites every response header name to
 * "Set-cookie", and the client looks the login cookie up case-sensitively under "Set-Cookie" or
 * "set-cookie" (CookieMonster.eatCookie). On Android the header map ignores case; on the JVM that runs
 * the tests (java.net.HttpURLConnection) it does not, so no login would ever be stored. A minimal
 * HTTP/1.1 responder writes the header exactly.
 */
public final class StandInServer {

    private static final String API_PREFIX = "/rainbow/list/api/";
    private static final int MAX_HEADER_LINE = 16 * 1024;
    private static final int MAX_HEADERS = 200;
    private static final int MAX_BODY = 16 * 1024 * 1024;
    private static final int SOCKET_TIMEOUT_MS = 30_000;
    private static final String PLAIN_PROPERTY_PREFIX = "backend.standin.plain.";

    private static final Backend BACKEND = new Backend();
    private static boolean started;
    private static ExecutorService workers;

    private StandInServer() {
    }

    /**
     * Starts the stand-in on 127.0.0.1:80 and :443. Idempotent; a port already bound by an earlier
     * instance in this JVM (another class loader) counts as already running.
     */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-worker");
            t.setDaemon(true);
            return t;
        });
        try {
            listen(new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1")), "http :80");
        } catch (BindException e) {
            System.out.println("[StandInServer] port 80 already bound; taking it as already running");
        } catch (IOException e) {
            throw new IllegalStateException("StandInServer: cannot listen on 127.0.0.1:80", e);
        }
        try {
            SSLContext tls = tlsContext();
            listen(tls.getServerSocketFactory().createServerSocket(443, 50, InetAddress.getByName("127.0.0.1")),
                    "https :443");
        } catch (BindException e) {
            System.out.println("[StandInServer] port 443 already bound; taking it as already running");
        } catch (Exception e) {
            throw new IllegalStateException("StandInServer: cannot listen on 127.0.0.1:443", e);
        }
    }

    /**
     * The last password-reset sequence issued for this e-mail (also printed to System.out), or null.
     * Works from any class loader in the JVM, whichever instance serves the requests.
     */
    public static String lastResetSequence(String email) {
        return email == null ? null
                : System.getProperty(Backend.RESET_PROPERTY_PREFIX + email.trim().toLowerCase(Locale.ROOT));
    }

    /** Whether a request for this endpoint ever came in over plain http. Works from any class loader in the JVM. */
    public static boolean calledInPlain(String endpoint) {
        return System.getProperty(PLAIN_PROPERTY_PREFIX + endpoint) != null;
    }

    private static SSLContext tlsContext() throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore");
        String password = System.getProperty("javax.net.ssl.trustStorePassword", "");
        if (path == null || path.isEmpty()) {
            throw new IllegalStateException("javax.net.ssl.trustStore is not set: no key for HTTPS");
        }
        char[] pw = password.toCharArray();
        KeyStore keys = KeyStore.getInstance(new File(path), pw);   // JKS or PKCS12, whichever keytool made
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pw);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }

    private static void listen(ServerSocket server, String name) {
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    workers.execute(() -> serve(socket));
                } catch (IOException e) {
                    System.err.println("[StandInServer] " + name + " accept failed: " + e);
                    pause();
                }
            }
        }, "standin-accept " + name);
        acceptor.setDaemon(true);
        acceptor.start();
        System.out.println("[StandInServer] listening on 127.0.0.1 " + name);
    }

    private static void pause() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** One request per connection: read it, answer it, close. */
    private static void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(SOCKET_TIMEOUT_MS);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            String[] parts = requestLine.split(" ");
            String target = parts.length > 1 ? parts[1] : "/";
            if (!(s instanceof SSLSocket)) {
                System.setProperty(PLAIN_PROPERTY_PREFIX + endpoint(target), "true");
            }
            Map<String, String> headers = new HashMap<>();
            StringBuilder cookieHeader = new StringBuilder();
            for (int n = 0; ; n++) {
                String line = readLine(in);
                if (line == null || line.isEmpty() || n > MAX_HEADERS) {
                    break;
                }
                int colon = line.indexOf(':');
                if (colon <= 0) {
                    continue;
                }
                String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(colon + 1).trim();
                if (name.equals("cookie")) {
                    cookieHeader.append(';').append(value);
                }
                headers.put(name, value);
            }
            byte[] body = new byte[0];
            String length = headers.get("content-length");
            if (length != null) {
                int n = Integer.parseInt(length.trim());
                if (n < 0 || n > MAX_BODY) {
                    return;
                }
                body = in.readNBytes(n);
            }
            Backend.Reply reply;
            try {
                reply = BACKEND.handle(new Backend.Call(endpoint(target),
                        parseForm(new String(body, StandardCharsets.UTF_8)), parseCookies(cookieHeader.toString())));
            } catch (Exception e) {
                System.err.println("[StandInServer] error on " + target + ": " + e);
                JSONObject error = new JSONObject();
                error.put("TYPE", "ERROR");
                error.put("MSG", "Server error.");
                reply = new Backend.Reply(error, null);
            }
            write(s.getOutputStream(), reply);
        } catch (Exception e) {
            // broken connection, failed TLS handshake or malformed request: nothing to answer
        }
    }

    private static void write(OutputStream out, Backend.Reply reply) throws IOException {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
            gz.write(reply.body.toString().getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder head = new StringBuilder();
        head.append("HTTP/1.1 200 OK\r\n");
        head.append("Content-Type: application/json; charset=utf-8\r\n");
        head.append("Content-Encoding: gzip\r\n");
        head.append("Content-Length: ").append(zipped.size()).append("\r\n");
        head.append("Cache-Control: no-store\r\n");
        if (reply.setCookie != null) {
            head.append("Set-Cookie: ").append(reply.setCookie).append("\r\n");
        }
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        zipped.writeTo(out);
        out.flush();
    }

    /** The path below /rainbow/list/api/, ignoring host, query and fragment; "" for anything else. */
    private static String endpoint(String target) {
        String path = target;
        int scheme = path.indexOf("://");
        if (scheme >= 0) {   // absolute form: drop scheme and host
            int slash = path.indexOf('/', scheme + 3);
            path = slash < 0 ? "/" : path.substring(slash);
        }
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return path.startsWith(API_PREFIX) ? path.substring(API_PREFIX.length()) : "";
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            form.putIfAbsent(name, value);
        }
        return form;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** "k1=v1;k2=v2" as CookieMonster builds it (no spaces), also tolerating "; " and an empty header. */
    private static Map<String, String> parseCookies(String header) {
        Map<String, String> cookies = new HashMap<>();
        for (String part : header.split(";")) {
            int eq = part.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String name = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim().replace("\"", "");
            if (!name.isEmpty()) {
                cookies.put(name, value);
            }
        }
        return cookies;
    }

    /** A header line in ISO-8859-1 without its CRLF; null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                sb.append((char) c);
            }
            if (sb.length() > MAX_HEADER_LINE) {
                throw new IOException("header line too long");
            }
        }
        return c == -1 && sb.length() == 0 ? null : sb.toString();
    }
}
