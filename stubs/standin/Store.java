// Stand-in server: the in-memory data. Named tables of records; a record is a Map<String,Object>
// keyed by field name, holding only JDK values (String, Number, Boolean, List, Map, byte[]).
// The data lives in one map per JVM (kept in the system properties), so that every class loader's
// copy of these classes (Robolectric may load several) sees the same data.
package standin;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {

    private static final Map<String, Object> root = root();

    private Store() {
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> root() {
        synchronized (System.class) {
            Object o = System.getProperties().get("standin.store");
            if (o == null) {
                o = new ConcurrentHashMap<String, Object>();
                System.getProperties().put("standin.store", o);
            }
            return (Map<String, Object>) o;
        }
    }

    /** The lock every endpoint call runs under; hold it to change several things at once from a test. */
    public static Object lock() {
        return root;
    }

    /** Table name: id → record, in insertion order; made empty on first use. */
    @SuppressWarnings("unchecked")
    public static Map<String, Map<String, Object>> table(String name) {
        return (Map<String, Map<String, Object>>) root.computeIfAbsent("table:" + name,
                k -> Collections.synchronizedMap(new LinkedHashMap<String, Map<String, Object>>()));
    }

    /** A new record (ordered), to fill and put in a table. */
    public static Map<String, Object> record() {
        return Collections.synchronizedMap(new LinkedHashMap<String, Object>());
    }

    /** Users by user id ("userid" as the app sends it). Fields are named as the app's JSON names them. */
    public static Map<String, Map<String, Object>> users() {
        return table("users");
    }

    /** The next id of a table: "1", "2", ... */
    public static String nextId(String table) {
        return String.valueOf(((AtomicLong) root.computeIfAbsent("id:" + table, k -> new AtomicLong())).incrementAndGet());
    }

    /** The server's clock in ms. */
    public static long now() {
        return System.currentTimeMillis();
    }

    /** The server's date. */
    public static LocalDate today() {
        return Instant.ofEpochMilli(now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
