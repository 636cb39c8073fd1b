// Stand-in support (client side): one HTTP exchange over HttpURLConnection, used by the request
// engine (com.a.a.a.ae) and the Qiniu upload stand-in. Also runs their background work and lets a
// test wait until none is in flight (awaitIdle).
package standin.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class HttpCall {

    public final int status;
    public final String body;
    private HttpCall(int status, String body) {
        this.status = status;
        this.body = body;
    }

    public boolean ok() {
        return status == 200;
    }

    /** GET when form and multipart are both null; else a POST of whichever is given. */
    public static HttpCall send(String url, String form, Multipart multipart) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(10000);
            c.setReadTimeout(30000);
            if (form != null || multipart != null) {
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", multipart != null ? multipart.getContentType()
                        : "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = c.getOutputStream();
                if (multipart != null) {
                    multipart.writeTo(out);
                } else {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
                out.close();
            }
            int status = c.getResponseCode();
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            return new HttpCall(status, in == null ? "" : read(in));
        } finally {
            c.disconnect();
        }
    }

    /** Url-encodes pairs {name, value} as "a=1&b=2"; pairs with a null value are left out. */
    public static String encode(Iterable<String[]> pairs) {
        StringBuilder sb = new StringBuilder();
        for (String[] p : pairs) {
            if (p[1] == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(p[0], StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(p[1], StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    /** url with "?query" (or "&query") appended; url alone when query is empty. */
    public static String withQuery(String url, String query) {
        if (url == null || query == null || query.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toString(StandardCharsets.UTF_8);
    }

    // ---- background work ----

    private static final AtomicInteger inFlight = new AtomicInteger();
    private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin-http");
        t.setDaemon(true);
        return t;
    });

    /** Runs work on a background thread, counted until it returns. */
    public static void background(Runnable work) {
        inFlight.incrementAndGet();
        pool.execute(() -> {
            try {
                work.run();
            } finally {
                synchronized (inFlight) {
                    inFlight.decrementAndGet();
                    inFlight.notifyAll();
                }
            }
        });
    }

    /**
     * For tests: waits until no background call is in flight (their results are then posted to
     * the main looper, which the test idles). Returns false on timeout.
     */
    public static boolean awaitIdle(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (inFlight) {
            while (inFlight.get() > 0) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                inFlight.wait(left);
            }
        }
        return true;
    }
}
