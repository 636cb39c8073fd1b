// Stand-in server, shared core: the daily sign-in bonus, and the Qiniu stand-in (upload token,
// upload, stored files served back by http URL).
package standin;

import java.net.URLConnection;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class CoreEndpoints {

    private CoreEndpoints() {
    }

    public static void register() {
        StandInServer.register("/user/loginbonus.json", CoreEndpoints::loginBonus);
        StandInServer.register("/upload/token.json", CoreEndpoints::uploadToken);
        StandInServer.register("/qiniu/upload", CoreEndpoints::upload);
        StandInServer.register("/files/", CoreEndpoints::file);
    }

    /**
     * userid → {days, type, bonus}, the bonus added to the user's balance. Signing in on the day
     * after the last sign-in adds a day to the streak, a gap starts it again at 1, and a second call
     * on the same day answers success without data.
     * type: "1" on a streak's first day, "7" on every 7th day, else "2". bonus: 5 per streak day,
     * at most 35. Kept in the user's record as signdays and signdate (yyyy-MM-dd).
     */
    static Object loginBonus(Request r) {
        Map<String, Object> user = Store.users().get(r.param("userid", ""));
        if (user == null) {
            return Reply.fail("40001", "用户不存在");
        }
        String today = Store.today().toString();
        Object last = user.get("signdate");
        int days = user.get("signdays") instanceof Number ? ((Number) user.get("signdays")).intValue() : 0;
        if (today.equals(last)) {
            return Reply.ok();
        }
        boolean yesterday = last != null && LocalDate.parse((String) last).plusDays(1).toString().equals(today);
        days = yesterday ? days + 1 : 1;
        user.put("signdays", days);
        user.put("signdate", today);
        int bonus = Math.min(days, 7) * 5;
        FeedEndpoints.addBalance(user, bonus);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("days", String.valueOf(days));
        data.put("type", days == 1 ? "1" : days % 7 == 0 ? "7" : "2");
        data.put("bonus", String.valueOf(bonus));
        return Reply.ok(data);
    }

    /** A new upload token, remembered in table "upload_tokens". */
    static Object uploadToken(Request r) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> record = Store.record();
        record.put("token", token);
        record.put("time", Store.now());
        Store.table("upload_tokens").put(token, record);
        return Reply.ok(token);
    }

    /**
     * Multipart: file, token, optional key. Refuses an unknown token (401). Stores the bytes in
     * table "files" under a key the server makes (u<n>.<ext>) unless one is given; replies {key}.
     */
    static Object upload(Request r) {
        if (!Store.table("upload_tokens").containsKey(r.param("token", ""))) {
            throw Reply.error(401, "unknown token");
        }
        Request.FilePart part = r.file("file");
        if (part == null) {
            throw Reply.error(400, "no file");
        }
        int dot = part.fileName.lastIndexOf('.');
        String key = r.param("key", "u" + Store.nextId("files") + (dot >= 0 ? part.fileName.substring(dot) : ""));
        Map<String, Object> record = Store.record();
        record.put("key", key);
        record.put("name", part.fileName);
        String guessed = URLConnection.guessContentTypeFromName(part.fileName);
        record.put("type", guessed != null ? guessed : part.contentType);
        record.put("bytes", part.bytes);
        Store.table("files").put(key, record);
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("key", key);
        return reply;
    }

    /** GET /files/<key>: the stored bytes, or 404. */
    static Object file(Request r) {
        Map<String, Object> record = Store.table("files").get(r.path.substring("/files/".length()));
        return record == null ? null : Reply.raw((String) record.get("type"), (byte[]) record.get("bytes"));
    }
}
