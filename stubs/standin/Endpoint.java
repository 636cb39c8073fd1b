// Stand-in server: one endpoint. Returns the reply object, which the server writes as JSON with
// Gson (a Map or a bean; Reply.ok/fail build the usual envelope), or a Reply.Raw for raw bytes,
// or null for 404. Throwing Reply.error(status, msg) answers that status with {"error": msg}.
package standin;

public interface Endpoint {

    Object handle(Request r) throws Exception;
}
