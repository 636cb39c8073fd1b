// Stand-in server, publish area: the skill categories (SkillSeed) with their icons, the skills a
// playing post can link to, and publishing (and editing) a skill (教你玩), a playing post (晒玩耍)
// and a group play (群玩). Published items go into Store.table("skills"), keyed by id, with the
// fields that FeedEndpoints describes (id, rsid, userid, isrole, skillid, skillidname, skillname,
// content, pics as http URLs, area, area_poi, time in ms, like_num, grant, likers), plus the fields
// the course detail shows: state "1" (open), courseinfo, coursecontent, timelength, price, cash,
// paytype, coverpic, and for a group play holdingtime (s), jointype, scope, address, address_poi,
// groupchatid. The three publish calls send the user's token (usertoken) as userid.
// Failure codes: 40002 not logged in (no user has that token), 20001 a missing value or an unknown
// skill category, 40003 editing an item that is not the user's.
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static standin.FeedEndpoints.number;
import static standin.FeedEndpoints.str;

public final class PublishEndpoints {

    static final int LINK_PAGE = 10;

    private PublishEndpoints() {
    }

    public static void register() {
        StandInServer.register("/skill/skills.json", PublishEndpoints::categories);
        StandInServer.register("/skill/icon/", PublishEndpoints::icon);
        StandInServer.register("/skill/userplayskills.json", PublishEndpoints::linkableSkills);
        StandInServer.register("/skill/releaseskills.json", r -> publishSkill(r, false));
        StandInServer.register("/skill/altreleaseskills.json", r -> publishSkill(r, true));
        StandInServer.register("/skill/studentshowskills.json", PublishEndpoints::publishPlaying);
        StandInServer.register("/skill/releaseskillsgroup.json", r -> publishGroup(r, false));
        StandInServer.register("/skill/altreleaseskillsgroup.json", r -> publishGroup(r, true));
    }

    /**
     * The categories of SkillSeed, each skill with icon1 (normal) and icon2 (selected) URLs. With
     * pid, the skills of category pid as [{skill_id, skillname, state}].
     */
    @SuppressWarnings("unchecked")
    static Object categories(Request r) {
        List<Map<String, Object>> categories = SkillSeed.categories();
        String pid = r.param("pid", "");
        List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> category : categories) {
            for (Map<String, Object> skill : (List<Map<String, Object>>) category.get("skills")) {
                String id = str(skill.get("skillid"));
                skill.put("icon1", StandInServer.ensureStarted() + "/skill/icon/" + id + "_1.png");
                skill.put("icon2", StandInServer.ensureStarted() + "/skill/icon/" + id + "_2.png");
                if (pid.equals(category.get("skillid"))) {
                    Map<String, Object> type = new LinkedHashMap<String, Object>();
                    type.put("skill_id", id);
                    type.put("skillname", skill.get("skillidname"));
                    type.put("state", "1");
                    types.add(type);
                }
            }
        }
        return Reply.ok(pid.isEmpty() ? categories : types);
    }

    /**
     * GET /skill/icon/<skillid>_<1|2>.png: a square PNG, in the skill's own pale colour (1) or in
     * the app's blue (2, selected).
     */
    static Object icon(Request r) {
        String name = r.path.substring("/skill/icon/".length());
        if (!name.matches("\\d+_[12]\\.png") || SkillSeed.name(name.substring(0, name.indexOf('_'))) == null) {
            return null;
        }
        int id = Integer.parseInt(name.substring(0, name.indexOf('_')));
        int rgb = name.endsWith("_2.png") ? 0x2A9DF4 : 0xA0A0A0 + ((id * 37) % 64 << 16) + ((id * 23) % 64 << 8) + (id * 13) % 64;
        return Reply.raw("image/png", png(48, rgb));
    }

    /**
     * userid (the user id), lastid ("0" = first page): the skills and group plays the user has
     * played, newest first, 10 a page, as a playing post's link choices: the user's own, and those
     * the user booked (Store.table("orders") {userid, rsid, state}, not refused or refunded).
     */
    static Object linkableSkills(Request r) {
        String userid = r.param("userid", "");
        if (Store.users().get(userid) == null) {
            return Reply.fail("40002", "请先登录");
        }
        List<String> booked = new ArrayList<String>();
        for (Map<String, Object> order : Store.table("orders").values()) {
            String state = str(order.get("state"));
            if (userid.equals(str(order.get("userid"))) && !"201".equals(state) && !"301".equals(state)) {
                booked.add(str(order.get("rsid")));
            }
        }
        long lastid = number(r.param("lastid", "0"));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : CourseEndpoints.newestFirst(Store.table("skills").values())) {
            String role = str(item.get("isrole"));
            if (!"1".equals(role) && !"3".equals(role) || lastid > 0 && number(item.get("id")) >= lastid
                    || !userid.equals(item.get("userid")) && !booked.contains(str(item.get("rsid")))) {
                continue;
            }
            Map<String, Object> owner = Store.users().get(str(item.get("userid")));
            if (owner == null) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("rsid", str(item.get("rsid")));
            row.put("isrole", role);
            row.put("skillname", str(item.get("skillname")));
            row.put("coverpic", str(item.get("coverpic")));
            row.put("lastid", str(item.get("id")));
            row.put("masterid", str(item.get("userid")));
            row.put("masternickname", str(owner.get("nickname")));
            row.put("masterheadpic", str(owner.get("headpic")));
            rows.add(row);
            if (rows.size() == LINK_PAGE) {
                break;
            }
        }
        return Reply.ok(rows);
    }

    /**
     * userid (token), skillid, skillname, timelength (hours), price (玩贝) or cash (元) by paytype
     * (1/2), area, area_poi, courseinfo, coursecontent, pics; rsid when editing.
     */
    static Object publishSkill(Request r, boolean edit) {
        Map<String, Object> user = byToken(r);
        if (user == null) {
            return Reply.fail("40002", "登录已失效，请重新登录");
        }
        String refused = missing(r, "skillid", "skillname", "timelength", "paytype", "courseinfo", "coursecontent");
        if (refused == null && SkillSeed.name(r.param("skillid")) == null) {
            refused = "没有这个玩法类别";
        }
        if (refused != null) {
            return Reply.fail("20001", refused);
        }
        Map<String, Object> item = edit ? own(r, user, "1") : newItem(user, "1");
        if (item == null) {
            return Reply.fail("40003", "只能修改自己发布的玩法");
        }
        copy(r, item, "skillid", "skillname", "timelength", "price", "cash", "paytype", "area", "area_poi",
                "courseinfo", "coursecontent");
        item.put("content", r.param("courseinfo"));
        setPics(r, item);
        return published(item, user);
    }

    /**
     * userid (token), content, skillid, area_poi, pics, rsid (the linked skill or "0") with isrole
     * (the linked skill's). Linked to a group play it becomes isrole "4", else "2".
     */
    static Object publishPlaying(Request r) {
        Map<String, Object> user = byToken(r);
        if (user == null) {
            return Reply.fail("40002", "登录已失效，请重新登录");
        }
        String refused = missing(r, "content", "skillid");
        if (refused == null && SkillSeed.name(r.param("skillid")) == null) {
            refused = "没有这个玩法类别";
        }
        String rsid = r.param("rsid", "0");
        Map<String, Object> linked = null;
        if (refused == null && !"0".equals(rsid)) {
            linked = FeedEndpoints.skill(rsid);
            if (linked == null) {
                refused = "链接的玩法不存在";
            }
        }
        if (refused != null) {
            return Reply.fail("20001", refused);
        }
        Map<String, Object> item = newItem(user, linked != null && "3".equals(linked.get("isrole")) ? "4" : "2");
        item.put("rsid", rsid);
        copy(r, item, "content", "skillid", "area_poi");
        item.put("skillidname", SkillSeed.name(r.param("skillid")));
        setPics(r, item);
        Store.table("skills").put(str(item.get("id")), item);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("rsid", rsid);
        data.put("id", item.get("id"));
        return Reply.ok(data);
    }

    /**
     * userid (token), skillname, holdingtime (s), price or cash by paytype, jointype (1 AA, 2 free,
     * 3 我来买单, 4 由提出者缴费), address, address_poi, scope (head-count code 1-6), coursecontent,
     * groupchatid, skillid, pics; rsid when editing.
     */
    static Object publishGroup(Request r, boolean edit) {
        Map<String, Object> user = byToken(r);
        if (user == null) {
            return Reply.fail("40002", "登录已失效，请重新登录");
        }
        String refused = missing(r, "skillid", "skillname", "holdingtime", "address", "scope", "jointype", "coursecontent");
        if (refused == null && SkillSeed.name(r.param("skillid")) == null) {
            refused = "没有这个群玩类别";
        }
        if (refused != null) {
            return Reply.fail("20001", refused);
        }
        Map<String, Object> item = edit ? own(r, user, "3") : newItem(user, "3");
        if (item == null) {
            return Reply.fail("40003", "只能修改自己发起的群玩");
        }
        copy(r, item, "skillid", "skillname", "holdingtime", "price", "cash", "paytype", "jointype", "address",
                "address_poi", "scope", "coursecontent", "groupchatid");
        item.put("content", r.param("coursecontent"));
        item.put("area", r.param("address"));
        item.put("area_poi", r.param("address_poi", ""));
        setPics(r, item);
        return published(item, user);
    }

    /**
     * A new item of the user's: id (and rsid) from the table, time now, no likes. It goes into the
     * table once filled in (store).
     */
    static Map<String, Object> newItem(Map<String, Object> user, String isrole) {
        Map<String, Object> item = Store.record();
        String id = Store.nextId("skills");
        item.put("id", id);
        item.put("rsid", "2".equals(isrole) || "4".equals(isrole) ? "0" : id);
        item.put("userid", str(user.get("userid")));
        item.put("isrole", isrole);
        item.put("time", Store.now());
        item.put("like_num", "0");
        item.put("grant", "0");
        item.put("likers", new ArrayList<String>());
        if ("1".equals(isrole) || "3".equals(isrole)) {
            item.put("state", "1");
        }
        return item;
    }

    /** The item named by rsid with this isrole, when it is the user's; else null. */
    static Map<String, Object> own(Request r, Map<String, Object> user, String isrole) {
        Map<String, Object> item = FeedEndpoints.skill(r.param("rsid", ""));
        return item != null && isrole.equals(item.get("isrole")) && str(user.get("userid")).equals(item.get("userid"))
                ? item : null;
    }

    /** {rsid, id, like_num, islike, grant} of a skill or group play just written. */
    static Map<String, Object> published(Map<String, Object> item, Map<String, Object> user) {
        item.put("skillidname", SkillSeed.name(str(item.get("skillid"))));
        Store.table("skills").put(str(item.get("id")), item);
        Object likers = item.get("likers");
        Collection<?> who = likers instanceof Collection ? (Collection<?>) likers : new ArrayList<Object>();
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("rsid", item.get("rsid"));
        data.put("id", item.get("id"));
        data.put("like_num", String.valueOf(who.size()));
        data.put("islike", who.contains(user.get("userid")));
        data.put("grant", str(item.get("grant")).isEmpty() ? "0" : str(item.get("grant")));
        return Reply.ok(data);
    }

    /** The user whose usertoken is the request's userid, or null. */
    static Map<String, Object> byToken(Request r) {
        String token = r.param("userid", "");
        for (Map<String, Object> user : Store.users().values()) {
            if (!token.isEmpty() && token.equals(str(user.get("usertoken")))) {
                return user;
            }
        }
        return null;
    }

    /**
     * The "/k1|/k2" keys as http URLs (pics) and the first as coverpic. A kept remote picture comes
     * as "/http:/host/a.jpg" and is given back its URL. Absent pics leave the item's pictures.
     */
    static void setPics(Request r, Map<String, Object> item) {
        String keys = r.param("pics");
        if (keys == null) {
            return;
        }
        List<String> urls = new ArrayList<String>();
        for (String key : keys.split("\\|")) {
            if (!key.trim().isEmpty()) {
                urls.add(FeedEndpoints.url(key.trim()));
            }
        }
        item.put("pics", urls);
        item.put("coverpic", urls.isEmpty() ? "" : urls.get(0));
    }

    /** "请填写完整" when one of the parameters is absent or empty, else null. */
    static String missing(Request r, String... names) {
        for (String name : names) {
            if (r.param(name, "").trim().isEmpty()) {
                return "请填写完整（" + name + "）";
            }
        }
        return null;
    }

    static void copy(Request r, Map<String, Object> item, String... names) {
        for (String name : names) {
            if (r.param(name) != null) {
                item.put(name, r.param(name));
            }
        }
    }

    /** A size × size PNG of one colour (RGB, 8 bits). */
    static byte[] png(int size, int rgb) {
        byte[] raw = new byte[size * (1 + 3 * size)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            zipped.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] head = ByteBuffer.allocate(8).putInt(data.length).put(type.getBytes(), 0, 4).array();
        out.write(head, 0, 8);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(head, 4, 4);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
