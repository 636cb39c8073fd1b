// Stand-in server: reply helpers. The app's envelope is {code, msg, data}; "10000" means success.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {

    public static final String OK = "10000";

    private Reply() {
    }

    /** {code:"10000", msg:"ok", data} (data left out when null). Put more fields on the map as needed. */
    public static Map<String, Object> ok(Object data) {
        return done("ok", data);
    }

    /** {code:"10000", msg:"ok"} */
    public static Map<String, Object> ok() {
        return ok(null);
    }

    /** {code:"10000", msg, data}: a success the app shows by its text (data left out when null). */
    public static Map<String, Object> done(String msg, Object data) {
        Map<String, Object> m = fail(OK, msg);
        m.put("data", data);
        return m;
    }

    /** {code, msg}: a refusal the app reads from the envelope (HTTP status stays 200). */
    public static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    /** Raw bytes with a content type (served files). */
    public static Raw raw(String contentType, byte[] bytes) {
        return new Raw(contentType, bytes);
    }

    /** For `throw Reply.error(401, "unknown token")`: answers that HTTP status with {"error": message}. */
    public static HttpError error(int status, String message) {
        return new HttpError(status, message);
    }

    public static final class Raw {
        final String contentType;
        final byte[] bytes;

        Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
