// Stand-in server, feed area: the home feed with its filters and paging, likes, 玩贝 gifts, the
// admin's delete, the skill categories, the user's position, the nickname search, and the experts
// page (banner, choice, hot and new experts, pushed lists), all computed from what Store holds,
// and the plain web pages its banners link to (reference data, WEB_ITEMS).
//
// Published items live in Store.table("skills"), keyed by their show id, one record per item with
// the field names the app's feed beans read (the publish endpoints write them):
//   id        the show id (also the table key); likes, gifts and deletes name it as showid
//   rsid      isrole "1"/"3": the skill's own id (the course detail's rsid; the id when absent);
//             isrole "2"/"4": the linked skill's rsid, "0" when nothing is linked
//   userid    the publisher
//   isrole    "1" skill (教你玩), "2" playing post (晒玩耍), "3" group play (群玩), "4" playing post
//             linked to a group play
//   skillid, skillidname   the skill of the seed (SkillSeed) it belongs to
//   skillname the title of a skill or group play;  content  the text (of a playing post)
//   pics      the pictures: a List of upload keys or http URLs, or one "/k1|/k2" String
//   area, area_poi ("lat,lng")   where;  time  when published, ms (Store.now())
//   like_num, grant   counts as Strings, kept here;  likers  a List of who likes it (user ids, or
//             "device:<id>" for someone not logged in)
// Users are Store.users() (nickname, headpic, sex, schoolname, introduce, dav, balance, isadmin,
// usertoken); the user's last position is kept in the user record as poi. Follows are read from
// Store.table("concerns") records {userid, concernuserid} (userid follows concernuserid).
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FeedEndpoints {

    static final int FEED_PAGE = 10;
    static final int PEOPLE_PAGE = 9;
    static final String[] PLAY_TYPES = {"1", "教你玩", "3", "群玩"};
    /** The experts page's web items: {name, title, text}; served at /pages/<name>.html and .png (a plain square). */
    static final String[][] WEB_ITEMS = {
        {"guide", "在玩新手指南", "发布技能、约人一起玩、每天签到领玩贝。"},
    };

    private FeedEndpoints() {
    }

    public static void register() {
        StandInServer.register("/skill/home.json", FeedEndpoints::home);
        StandInServer.register("/skill/skillsandroid.json", r -> Reply.ok(SkillSeed.categories()));
        StandInServer.register("/skill/altlike.json", FeedEndpoints::like);
        StandInServer.register("/user/grant.json", FeedEndpoints::grant);
        StandInServer.register("/admin/delshow.json", FeedEndpoints::deleteShow);
        StandInServer.register("/user/altuserpoi.json", FeedEndpoints::userPoi);
        StandInServer.register("/search/nickname.json", FeedEndpoints::searchNickname);
        StandInServer.register("/find/findhome.json", FeedEndpoints::expertsHome);
        StandInServer.register("/find/finddaren.json", r -> Reply.ok(people(hotUsers(), r.param("lastid", "0"), null)));
        StandInServer.register("/find/findnew.json", r -> Reply.ok(people(newUsers(), r.param("lastid", "0"), null)));
        StandInServer.register("/find/findpushdaren.json", FeedEndpoints::pushedExperts);
        StandInServer.register("/find/findpushrs.json", r -> skillRows(r, "isrole", r.param("id", "")));
        StandInServer.register("/find/findskillrs.json", r -> skillRows(r, "skillid", r.param("skillid", "")));
        StandInServer.register("/pages/", FeedEndpoints::page);
    }

    /**
     * userid or deviceid, lastid (absent or "" = first page), address_poi, and the filters role (play
     * types "1" teach, "2" playing posts, "3" group play), sex ("1","2") and skillid, each a comma
     * list. Newest first, 10 a page; {dav of the asker, data:[rows]}.
     */
    static Object home(Request r) {
        Map<String, Object> me = Store.users().get(r.param("userid", ""));
        String poi = r.param("address_poi", me != null ? str(me.get("poi")) : "");
        Set<String> roles = set(r.param("role"));
        Set<String> sexes = set(r.param("sex"));
        Set<String> skillids = set(r.param("skillid"));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> show : after(shows(), r.param("lastid", ""))) {
            Map<String, Object> owner = Store.users().get(str(show.get("userid")));
            String role = str(show.get("isrole"));
            if (!roles.isEmpty() && !roles.contains("4".equals(role) ? "2" : role)
                    || !sexes.isEmpty() && (owner == null || !sexes.contains(str(owner.get("sex"))))
                    || !skillids.isEmpty() && !skillids.contains(str(show.get("skillid")))) {
                continue;
            }
            rows.add(feedRow(show, viewer(r), poi));
            if (rows.size() == FEED_PAGE) {
                break;
            }
        }
        Map<String, Object> reply = Reply.ok(rows);
        reply.put("dav", me != null ? dav(me) : "0");
        return reply;
    }

    /** A row of the feed (IndexBean.Data). */
    static Map<String, Object> feedRow(Map<String, Object> show, String viewer, String poi) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        String role = str(show.get("isrole"));
        boolean post = "2".equals(role) || "4".equals(role);
        row.put("id", str(show.get("id")));
        row.put("lastid", cursor(show));
        putUser(row, str(show.get("userid")));
        row.put("content", post || str(show.get("skillname")).isEmpty() ? str(show.get("content")) : str(show.get("skillname")));
        row.put("distance", String.valueOf(distance(poi, str(show.get("area_poi")))));
        row.put("time", ago(time(show)));
        row.put("like_num", String.valueOf(likers(show).size()));
        row.put("grant", count(show.get("grant")));
        row.put("isrole", role);
        row.put("rsid", rsid(show));
        row.put("skillidname", skillName(show));
        row.put("islike", likers(show).contains(viewer));
        Map<String, Object> linked = post ? skill(rsid(show)) : null;
        row.put("is_skills_relation_data", linked != null);
        if (linked != null) {
            Map<String, Object> relation = new LinkedHashMap<String, Object>();
            String owner = str(linked.get("userid"));
            Map<String, Object> user = Store.users().get(owner);
            relation.put("userid", owner);
            relation.put("nickname", user != null ? str(user.get("nickname")) : "");
            relation.put("headpic", user != null ? url(str(user.get("headpic"))) : "");
            relation.put("content", str(linked.get("skillname")));
            relation.put("isrole", str(linked.get("isrole")));
            relation.put("skillidname", skillName(linked));
            row.put("skills_relation_data", relation);
        }
        List<String> pics = pics(show);
        Map<String, Object> picsMap = new LinkedHashMap<String, Object>();
        picsMap.put("count", pics.size());
        picsMap.put("picurl", pics);
        row.put("pics", picsMap);
        return row;
    }

    /** userid or deviceid, showid: turns the asker's like on or off; {islike, like_num}. */
    static Object like(Request r) {
        Map<String, Object> show = Store.table("skills").get(r.param("showid", ""));
        if (show == null) {
            return Reply.fail("40004", "内容不存在");
        }
        String viewer = viewer(r);
        if (viewer.equals("device:")) {
            return Reply.fail("40001", "请先登录");
        }
        List<String> likers = likers(show);
        boolean like = !likers.remove(viewer);
        if (like) {
            likers.add(viewer);
        }
        show.put("like_num", String.valueOf(likers.size()));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("islike", like);
        data.put("like_num", String.valueOf(likers.size()));
        return Reply.ok(data);
    }

    /**
     * userid, usertoken, showid: the asker gives the item's owner 1 玩贝 from the balance (refused
     * when it is empty, or when the item is the asker's own); {grant} is the item's new total.
     */
    static Object grant(Request r) {
        Map<String, Object> me = AccountEndpoints.loggedIn(r.param("userid", ""), r);
        if (me == null) {
            return Reply.fail("40001", "请先登录");
        }
        Map<String, Object> show = Store.table("skills").get(r.param("showid", ""));
        if (show == null) {
            return Reply.fail("40004", "内容不存在");
        }
        String ownerId = str(show.get("userid"));
        if (me == Store.users().get(ownerId)) {
            return Reply.fail("40003", "自己不能给自己送玩贝");
        }
        if (number(me.get("balance")) < 1) {
            return Reply.fail("40005", "玩贝不足");
        }
        addBalance(me, -1);
        Map<String, Object> owner = Store.users().get(ownerId);
        if (owner != null) {
            addBalance(owner, 1);
        }
        String grant = String.valueOf(number(show.get("grant")) + 1);
        show.put("grant", grant);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("grant", grant);
        return Reply.ok(data);
    }

    /** userid, usertoken, showid: an admin removes an item. */
    static Object deleteShow(Request r) {
        Map<String, Object> me = AccountEndpoints.loggedIn(r.param("userid", ""), r);
        if (me == null) {
            return Reply.fail("40001", "请先登录");
        }
        Object admin = me.get("isadmin");
        if (!"true".equals(str(admin)) && !"1".equals(str(admin))) {
            return Reply.fail("40003", "没有权限");
        }
        if (Store.table("skills").remove(r.param("showid", "")) == null) {
            return Reply.fail("40004", "内容不存在");
        }
        return Reply.ok();
    }

    /** userid, poi ("lat,lng"): keeps the user's position. */
    static Object userPoi(Request r) {
        Map<String, Object> me = Store.users().get(r.param("userid", ""));
        if (me == null) {
            return Reply.fail("40001", "用户不存在");
        }
        me.put("poi", r.param("poi", ""));
        return Reply.ok();
    }

    /**
     * userid (when logged in), nickname (part of it, any case; all users when absent), poi, page
     * (from 0): other users, nearest first when positions are known, else newest; 10 a page.
     */
    static Object searchNickname(Request r) {
        String me = r.param("userid", "");
        String poi = r.param("poi", "");
        String text = r.param("nickname", "").toLowerCase();
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (String id : newUsers()) {
            Map<String, Object> user = Store.users().get(id);
            if (!id.equals(me) && str(user.get("nickname")).toLowerCase().contains(text)) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                putUser(row, id);
                row.put("distance", distance(poi, str(user.get("poi"))));
                row.put("isconcern", following(me, id));
                found.add(row);
            }
        }
        found.sort((a, b) -> Integer.compare(rank((Integer) a.get("distance")), rank((Integer) b.get("distance"))));
        int from = Math.max(0, (int) number(r.param("page", "0"))) * FEED_PAGE;
        return Reply.ok(new ArrayList<Map<String, Object>>(found.subList(Math.min(from, found.size()),
                Math.min(from + FEED_PAGE, found.size()))));
    }

    /**
     * The experts page: banners (flag "1": the play types that have items, type "1", the hot
     * experts' push, type "2", and the web items, type "3" with their page's url), the choice of
     * skills that have items (flag "2"), and the first page of hot (flag "3") and new (flag "4")
     * experts.
     */
    static Object expertsHome(Request r) {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> shows = shows();
        for (int i = 0; i < PLAY_TYPES.length; i += 2) {
            for (Map<String, Object> show : shows) {
                if (PLAY_TYPES[i].equals(str(show.get("isrole")))) {
                    data.add(banner("1", PLAY_TYPES[i], PLAY_TYPES[i + 1], firstPic(show)));
                    break;
                }
            }
        }
        List<String> hot = hotUsers();
        if (!hot.isEmpty()) {
            data.add(banner("2", "hot", "人气达人", url(str(Store.users().get(hot.get(0)).get("headpic")))));
        }
        for (String[] item : WEB_ITEMS) {
            String page = StandInServer.ensureStarted() + "/pages/" + item[0];
            Map<String, Object> web = banner("3", item[0], item[1], page + ".png");
            web.put("url", page + ".html");
            data.add(web);
        }
        Set<String> chosen = new HashSet<String>();
        for (Map<String, Object> show : shows) {
            String skillid = str(show.get("skillid"));
            if (isSkill(show) && !skillid.isEmpty() && chosen.add(skillid)) {
                Map<String, Object> choice = new LinkedHashMap<String, Object>();
                choice.put("flag", "2");
                choice.put("skillid", skillid);
                choice.put("title", skillName(show));
                choice.put("pics", firstPic(show));
                data.add(choice);
            }
        }
        data.addAll(people(hot, "0", "3"));
        data.addAll(people(newUsers(), "0", "4"));
        return Reply.ok(data);
    }

    /** GET /pages/<name>.html: a web item's page (plain HTML); /pages/<name>.png: its picture; else 404. */
    static Object page(Request r) {
        for (String[] item : WEB_ITEMS) {
            if (r.path.equals("/pages/" + item[0] + ".html")) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + item[1] + "</title></head>"
                        + "<body><h1>" + item[1] + "</h1><p>" + item[2] + "</p></body></html>";
                return Reply.raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (r.path.equals("/pages/" + item[0] + ".png")) {
                return Reply.raw("image/png", PublishEndpoints.png(180, 0x43A047));
            }
        }
        return null;
    }

    /** id ("hot"), lastid ("0" first), userid: the pushed experts, 10 a page, with title and text. */
    static Object pushedExperts(Request r) {
        List<String> users = "hot".equals(r.param("id", "")) ? hotUsers() : Collections.<String>emptyList();
        int from = (int) number(r.param("lastid", "0"));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (int i = from; i < users.size() && rows.size() < FEED_PAGE; i++) {
            String id = users.get(i);
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            putUser(row, id);
            row.put("content", str(Store.users().get(id).get("introduce")));
            row.put("lastid", String.valueOf(i + 1));
            List<String> pics = new ArrayList<String>();
            for (Map<String, Object> show : shows()) {
                if (id.equals(str(show.get("userid"))) && !pics(show).isEmpty() && pics.size() < 2) {
                    pics.add(pics(show).get(0));
                }
            }
            row.put("pics", Collections.singletonMap("picurl", pics));
            rows.add(row);
        }
        Map<String, Object> reply = Reply.ok(rows);
        reply.put("title", users.isEmpty() ? "" : "人气达人");
        reply.put("content", users.isEmpty() ? "" : "大家最喜欢的达人都在这里");
        return reply;
    }

    /**
     * The skills and group plays (isrole "1"/"3") whose field equals value (isrole for a pushed play
     * type, skillid for a chosen skill): userid, lastid ("0" first), poi; newest first, 10 a page.
     */
    static Object skillRows(Request r, String field, String value) {
        String me = r.param("userid", "");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> show : after(shows(), "0".equals(r.param("lastid")) ? "" : r.param("lastid", ""))) {
            if (!isSkill(show) || !value.equals(str(show.get(field)))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            String owner = str(show.get("userid"));
            putUser(row, owner);
            row.put("isrole", str(show.get("isrole")));
            row.put("rsid", rsid(show));
            row.put("skillname", str(show.get("skillname")));
            row.put("skillidname", skillName(show));
            row.put("area", str(show.get("area")));
            row.put("distance", distance(r.param("poi", ""), str(show.get("area_poi"))));
            row.put("isconcern", following(me, owner));
            row.put("lastid", cursor(show));
            row.put("pics", Collections.singletonMap("picurl", pics(show)));
            rows.add(row);
            if (rows.size() == FEED_PAGE) {
                break;
            }
        }
        return Reply.ok(rows);
    }

    // ---- people ----

    /** Ids of the users with items, most liked and given 玩贝 first (then the newest item). */
    static List<String> hotUsers() {
        final Map<String, long[]> scores = new LinkedHashMap<String, long[]>();
        for (Map<String, Object> show : shows()) {
            String owner = str(show.get("userid"));
            if (Store.users().containsKey(owner)) {
                long[] s = scores.computeIfAbsent(owner, k -> new long[2]);
                s[0] += likers(show).size() + number(show.get("grant"));
                s[1] = Math.max(s[1], time(show));
            }
        }
        List<String> users = new ArrayList<String>(scores.keySet());
        users.sort((a, b) -> {
            long[] x = scores.get(a);
            long[] y = scores.get(b);
            return x[0] != y[0] ? Long.compare(y[0], x[0]) : Long.compare(y[1], x[1]);
        });
        return users;
    }

    /** Ids of all users, the latest registered first. */
    static List<String> newUsers() {
        List<String> users = new ArrayList<String>(Store.users().keySet());
        Collections.reverse(users);
        return users;
    }

    /**
     * A page of PEOPLE_PAGE users after position lastid (a count): {userid, headpic, nickname,
     * lastid}, with the flag when one is given.
     */
    static List<Map<String, Object>> people(List<String> users, String lastid, String flag) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (int i = (int) number(lastid); i < users.size() && rows.size() < PEOPLE_PAGE; i++) {
            Map<String, Object> user = Store.users().get(users.get(i));
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            if (flag != null) {
                row.put("flag", flag);
            }
            row.put("userid", users.get(i));
            row.put("headpic", url(str(user.get("headpic"))));
            row.put("nickname", str(user.get("nickname")));
            row.put("lastid", String.valueOf(i + 1));
            rows.add(row);
        }
        return rows;
    }

    static Map<String, Object> banner(String type, String id, String title, String pic) {
        Map<String, Object> banner = new LinkedHashMap<String, Object>();
        banner.put("flag", "1");
        banner.put("type", type);
        banner.put("id", id);
        banner.put("title", title);
        banner.put("url", "");
        banner.put("pics", pic);
        return banner;
    }

    /** userid, nickname, headpic, sex ("0"/"1"/"2"), dav ("0"/"1"), schoolname, introduce. */
    static void putUser(Map<String, Object> row, String userid) {
        Map<String, Object> user = Store.users().get(userid);
        row.put("userid", userid);
        row.put("nickname", user != null ? str(user.get("nickname")) : "");
        row.put("headpic", user != null ? url(str(user.get("headpic"))) : "");
        String sex = user != null ? str(user.get("sex")) : "";
        row.put("sex", Arrays.asList("0", "1", "2").contains(sex) ? sex : "0");
        row.put("dav", user != null ? dav(user) : "0");
        row.put("schoolname", user != null ? str(user.get("schoolname")) : "");
        row.put("introduce", user != null ? str(user.get("introduce")) : "");
    }

    /** Whether a follows b. */
    static boolean following(String a, String b) {
        if (a.isEmpty()) {
            return false;
        }
        for (Map<String, Object> c : Store.table("concerns").values()) {
            if (a.equals(str(c.get("userid"))) && b.equals(str(c.get("concernuserid")))) {
                return true;
            }
        }
        return false;
    }

    static String viewer(Request r) {
        String userid = r.param("userid", "");
        return userid.isEmpty() ? "device:" + r.param("deviceid", "") : userid;
    }

    static String dav(Map<String, Object> user) {
        String dav = str(user.get("dav"));
        return "1".equals(dav) || "true".equals(dav) ? "1" : "0";
    }

    static void addBalance(Map<String, Object> user, long amount) {
        long balance = number(user.get("balance")) + amount;
        user.put("balance", user.get("balance") instanceof Number ? (Object) balance : String.valueOf(balance));
    }

    // ---- items ----

    /** Every item, newest first (by time, then by id). */
    static List<Map<String, Object>> shows() {
        List<Map<String, Object>> shows = new ArrayList<Map<String, Object>>(Store.table("skills").values());
        shows.sort((a, b) -> compare(b, a));
        return shows;
    }

    /** The items after the one whose cursor is lastid ("" = from the start). */
    static List<Map<String, Object>> after(List<Map<String, Object>> shows, String lastid) {
        if (lastid.isEmpty()) {
            return shows;
        }
        int cut = lastid.indexOf('_');
        Map<String, Object> mark = new LinkedHashMap<String, Object>();
        mark.put("time", cut > 0 ? lastid.substring(0, cut) : "0");
        mark.put("id", cut > 0 ? lastid.substring(cut + 1) : lastid);
        List<Map<String, Object>> rest = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> show : shows) {
            if (compare(show, mark) < 0) {
                rest.add(show);
            }
        }
        return rest;
    }

    /** Order of items: by time, then by id (numbers as numbers). */
    static int compare(Map<String, Object> a, Map<String, Object> b) {
        int byTime = Long.compare(time(a), time(b));
        if (byTime != 0) {
            return byTime;
        }
        String x = str(a.get("id"));
        String y = str(b.get("id"));
        return x.matches("\\d+") && y.matches("\\d+") ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
    }

    /** The paging cursor of an item: "<time>_<id>". */
    static String cursor(Map<String, Object> show) {
        return time(show) + "_" + str(show.get("id"));
    }

    static boolean isSkill(Map<String, Object> show) {
        String role = str(show.get("isrole"));
        return "1".equals(role) || "3".equals(role);
    }

    static String rsid(Map<String, Object> show) {
        String rsid = str(show.get("rsid"));
        if (isSkill(show)) {
            return rsid.isEmpty() ? str(show.get("id")) : rsid;
        }
        return rsid.isEmpty() ? "0" : rsid;
    }

    /** The skill or group play with this rsid, or null. */
    static Map<String, Object> skill(String rsid) {
        if (rsid.isEmpty() || "0".equals(rsid)) {
            return null;
        }
        for (Map<String, Object> show : Store.table("skills").values()) {
            if (isSkill(show) && rsid.equals(rsid(show))) {
                return show;
            }
        }
        return null;
    }

    static String skillName(Map<String, Object> show) {
        String name = str(show.get("skillidname"));
        String seed = SkillSeed.name(str(show.get("skillid")));
        return !name.isEmpty() ? name : seed != null ? seed : "";
    }

    @SuppressWarnings("unchecked")
    static List<String> likers(Map<String, Object> show) {
        Object likers = show.get("likers");
        if (!(likers instanceof List)) {
            likers = new ArrayList<String>();
            show.put("likers", likers);
        }
        return (List<String>) likers;
    }

    /** The item's pictures as http URLs. */
    static List<String> pics(Map<String, Object> show) {
        Object pics = show.get("pics");
        List<String> urls = new ArrayList<String>();
        Collection<?> parts = pics instanceof Collection ? (Collection<?>) pics : Arrays.asList(str(pics).split("\\|"));
        for (Object part : parts) {
            if (!str(part).trim().isEmpty()) {
                urls.add(url(str(part).trim()));
            }
        }
        return urls;
    }

    static String firstPic(Map<String, Object> show) {
        List<String> pics = pics(show);
        return pics.isEmpty() ? "" : pics.get(0);
    }

    /** An upload key as the http URL that serves it; URLs stay (also "/http:/host/a.jpg" forms). */
    static String url(String key) {
        if (key.isEmpty()) {
            return key;
        }
        String k = key.replaceAll("^/+(?=https?:)", "").replaceAll("^(https?):/(?!/)", "$1://");
        return k.contains("://") ? k : StandInServer.fileUrl(k);
    }

    /** When an item was published, in ms. */
    static long time(Map<String, Object> show) {
        return number(show.get("time"));
    }

    /** "刚刚", "n分钟前", "n小时前" or "n天前"; "" when the time is unknown. */
    static String ago(long time) {
        if (time <= 0) {
            return "";
        }
        long minutes = Math.max(0, (Store.now() - time) / 60000);
        return minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前"
                : minutes < 1440 ? minutes / 60 + "小时前" : minutes / 1440 + "天前";
    }

    /** Metres between two "lat,lng" positions, -1 when either is unknown. */
    static int distance(String from, String to) {
        double[] a = latLng(from);
        double[] b = latLng(to);
        if (a == null || b == null) {
            return -1;
        }
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    static double[] latLng(String poi) {
        String[] p = poi.split(",");
        try {
            return p.length == 2 ? new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Unknown distances (-1) sort last. */
    static int rank(int distance) {
        return distance < 0 ? Integer.MAX_VALUE : distance;
    }

    static Set<String> set(String list) {
        Set<String> set = new HashSet<String>();
        for (String s : (list == null ? "" : list).split(",")) {
            if (!s.trim().isEmpty()) {
                set.add(s.trim());
            }
        }
        return set;
    }

    static String count(Object o) {
        return String.valueOf(number(o));
    }

    /** A whole number from a Number or a numeric String, 0 otherwise. */
    static long number(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return (long) Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The text of a stored value ("" for null; whole numbers without ".0"). */
    static String str(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double || o instanceof Float) {
            double d = ((Number) o).doubleValue();
            return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        return String.valueOf(o);
    }
}
