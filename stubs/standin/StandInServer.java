// Stand-in for the app's backend (which cannot be had): a small HTTP server on 127.0.0.1 (the
// JDK's com.sun.net.httpserver, replies in JSON with Gson, data in memory in Store). Its address is
// the system property zaiwan.server, e.g. http://127.0.0.1:18423/1.2.1; it serves every path below
// that URL's path. Endpoints come from the area classes, each registering its own.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StandInServer {

    public static final String PROPERTY = "zaiwan.server";
    static final String DEFAULT_URL = "http://127.0.0.1:18423/1.2.1";

    private static final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private static String baseUrl;
    private static String prefix;

    private StandInServer() {
    }

    /**
     * Starts the server once per JVM and returns its base URL (no trailing slash). When zaiwan.server
     * is not set, it is set to the default http://127.0.0.1:18423/1.2.1 first.
     */
    public static synchronized String ensureStarted() {
        if (baseUrl != null) {
            return baseUrl;
        }
        String url = System.getProperty(PROPERTY);
        if (url == null || url.isEmpty()) {
            url = DEFAULT_URL;
            System.setProperty(PROPERTY, url);
        }
        url = url.replaceAll("/+$", "");
        try {
            URL u = new URL(url);
            if (!InetAddress.getByName(u.getHost()).isLoopbackAddress() || u.getPort() < 0) {
                throw new IllegalStateException(PROPERTY + " must name a loopback host and a port: " + url);
            }
            prefix = u.getPath();
            CoreEndpoints.register();
            AccountEndpoints.register();
            FeedEndpoints.register();
            PublishEndpoints.register();
            ChatEndpoints.register();
            CourseEndpoints.register();
            ProfileEndpoints.register();
            register("/standin/ping", r -> Reply.ok("standin"));
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", u.getPort()), 50);
                server.createContext("/", StandInServer::serve);
                server.setExecutor(Executors.newSingleThreadExecutor(r -> daemon(new Thread(r, "standin-server"))));
                // Started from a daemon thread, so its dispatcher thread is a daemon too and never
                // keeps the JVM alive.
                Thread starter = daemon(new Thread(server::start));
                starter.start();
                starter.join();
                log("serving " + url);
            } catch (BindException inUse) {
                // Another class loader's copy (Robolectric) may already serve this port.
                if (!answersPing(url)) {
                    throw new IllegalStateException("port " + u.getPort() + " is taken by something else", inUse);
                }
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
        baseUrl = url;
        return baseUrl;
    }

    /**
     * Adds an endpoint at path below the prefix, e.g. "/user/login.json". A path ending in "/" is a
     * prefix: it serves every path under it that has no endpoint of its own (Request.path tells which).
     */
    public static void register(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The http URL of a stored upload; key may start with "/" (as the app joins keys). */
    public static String fileUrl(String key) {
        return ensureStarted() + "/files/" + key.replaceAll("^/+", "");
    }

    /** Writes a line to the server's log (standard output). */
    public static void log(String line) {
        System.out.println("[standin] " + line);
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        Object reply;
        try {
            Endpoint endpoint = path.startsWith(prefix + "/") ? find(path.substring(prefix.length())) : null;
            if (endpoint == null) {
                reply = null;
            } else {
                Request request = Request.read(ex, path.substring(prefix.length()));
                synchronized (Store.lock()) {
                    reply = endpoint.handle(request);
                }
            }
            if (reply == null) {
                status = 404;
                reply = Collections.singletonMap("error", "no such path: " + path);
            }
        } catch (Reply.HttpError e) {
            status = e.status;
            reply = Collections.singletonMap("error", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = Collections.singletonMap("error", e.toString());
        }
        byte[] body;
        if (reply instanceof Reply.Raw) {
            ex.getResponseHeaders().set("Content-Type", ((Reply.Raw) reply).contentType);
            body = ((Reply.Raw) reply).bytes;
        } else {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        }
        log(ex.getRequestMethod() + " " + path + " -> " + status);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The endpoint of path itself, else of the longest registered prefix ending in "/". */
    private static Endpoint find(String path) {
        Endpoint e = endpoints.get(path);
        for (int slash = path.lastIndexOf('/'); e == null && slash >= 0; slash = path.lastIndexOf('/', slash - 1)) {
            e = endpoints.get(path.substring(0, slash + 1));
        }
        return e;
    }

    private static boolean answersPing(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url + "/standin/ping").openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            return c.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    private static Thread daemon(Thread t) {
        t.setDaemon(true);
        return t;
    }
}
