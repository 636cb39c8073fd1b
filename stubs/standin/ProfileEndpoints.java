// Stand-in server, profile area: the booking lists, the people who booked me, the schedule, a
// user's page (profile, photos, courses), fans and follows, and my skills, all computed from what
// Store holds.
//
// Orders are Store.table("orders") as CourseEndpoints writes them (it also serves their state
// changes, /appointment/altappointment.json): keyed by id, with userid (the learner who booked),
// masterid (the teacher), rsid, isrole, state ("100" asked, "101" agreed, "102" paid, "103"
// started, "104" commented, "201" refused, "301" refunded), createtime (ms) and eval_num (the
// learner's rating).
// Follows are Store.table("concerns") records {id, userid, concernuserid, time} (userid follows
// concernuserid), as FeedEndpoints reads them. Schedule entries are Store.table("schedules")
// records {id, userid, dt (unix s), content, state ("1" teach, "2" learn, "3" group play)}. A
// user's own photos are the user record's pics (a List of http URLs). Items (skills, group plays,
// playing posts) are Store.table("skills") as FeedEndpoints describes them; a skill closed here
// gets state "11" (CourseEndpoints takes any state but "1" as closed).
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.FeedEndpoints.number;
import static standin.FeedEndpoints.str;

public final class ProfileEndpoints {

    static final int PAGE = 10;

    private ProfileEndpoints() {
    }

    public static void register() {
        StandInServer.register("/appointment/orderlist.json", ProfileEndpoints::orderList);
        StandInServer.register("/profile/myusers.json", ProfileEndpoints::myUsers);
        StandInServer.register("/profile/userprofile.json", ProfileEndpoints::userProfile);
        StandInServer.register("/profile/strangerskills.json", ProfileEndpoints::strangerSkills);
        StandInServer.register("/profile/altconcern.json", ProfileEndpoints::altConcern);
        StandInServer.register("/profile/deluserpic.json", ProfileEndpoints::deleteUserPic);
        StandInServer.register("/user/altuserpic.json", ProfileEndpoints::altUserPic);
        StandInServer.register("/profile/userfans.json", r -> people(r, true));
        StandInServer.register("/profile/userconcerns.json", r -> people(r, false));
        StandInServer.register("/date/getdate.json", ProfileEndpoints::getDates);
        StandInServer.register("/date/setdate.json", r -> saveDate(r, false));
        StandInServer.register("/date/altdate.json", r -> saveDate(r, true));
        StandInServer.register("/date/deldate.json", ProfileEndpoints::deleteDate);
        StandInServer.register("/profile/clubshow.json", ProfileEndpoints::clubShow);
        StandInServer.register("/profile/usershow.json", ProfileEndpoints::userShow);
        StandInServer.register("/skill/delshowskill.json", ProfileEndpoints::deleteShow);
        StandInServer.register("/profile/masterskills.json", ProfileEndpoints::masterSkills);
        StandInServer.register("/skill/disableskill.json", ProfileEndpoints::disableSkill);
    }

    // ---- orders ----

    /**
     * userid, lastid (the last row's id, "" = first page), listtype: the learner's orders (11 in
     * progress: 100-102, 12 to comment: 103, 13 done: 104, 201, 301) or the teacher's (21 asked:
     * 100, 22 in progress: 101-103, 23 done: 104, 201, 301). Newest first, 10 a page; each row
     * shows the other side of the order.
     */
    static Object orderList(Request r) {
        String me = r.param("userid", "");
        if (!Store.users().containsKey(me)) {
            return Reply.fail("40001", "请先登录");
        }
        String type = r.param("listtype", "11");
        boolean teacher = type.startsWith("2");
        List<String> states = Arrays.asList(type.endsWith("1") ? (teacher ? new String[]{"100"} : new String[]{"100", "101", "102"})
                : type.endsWith("2") ? (teacher ? new String[]{"101", "102", "103"} : new String[]{"103"})
                : new String[]{"104", "201", "301"});
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> order : CourseEndpoints.newestFirst(Store.table("orders").values())) {
            String state = str(order.get("state"));
            String master = str(order.get("masterid"));
            if (!me.equals(teacher ? master : str(order.get("userid"))) || !states.contains(state)) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            Map<String, Object> skill = FeedEndpoints.skill(str(order.get("rsid")));
            row.put("id", str(order.get("id")));
            row.put("lastid", str(order.get("id")));
            putPerson(row, teacher ? str(order.get("userid")) : master);
            row.put("masterid", master);
            row.put("rsid", str(order.get("rsid")));
            row.put("isrole", str(order.get("isrole")));
            row.put("content", skill != null ? str(skill.get("skillname")) : "");
            row.put("state", state);
            row.put("statetext", stateText(state, teacher));
            row.put("holdingtime", CourseEndpoints.format(number(order.get("createtime"))));
            rows.add(row);
        }
        return Reply.ok(page(rows, "id", r.param("lastid", "")));
    }

    /**
     * userid, lastid (the last row's appointmentid), poi: the people who booked me, one row each
     * (by their newest order), newest first, 10 a page.
     */
    static Object myUsers(Request r) {
        String me = r.param("userid", "");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        Set<String> seen = new HashSet<String>();
        for (Map<String, Object> order : CourseEndpoints.newestFirst(Store.table("orders").values())) {
            String learner = str(order.get("userid"));
            if (me.equals(str(order.get("masterid"))) && !learner.equals(me) && seen.add(learner)) {
                Map<String, Object> row = personRow(me, learner, r.param("poi", ""));
                row.put("appointmentid", str(order.get("id")));
                rows.add(row);
            }
        }
        return Reply.ok(page(rows, "appointmentid", r.param("lastid", "")));
    }

    // ---- a user's page ----

    /**
     * strangerid (whose page), userid (the viewer, when logged in), address_poi, lastid ("" =
     * first page). The first page starts with the profile {headpic, nickname, sex, schoolname,
     * introduce, dav, balance, distance, isconcern, concern_num (fans), concernother_num
     * (following), users_num (people who booked), eval_num (mean rating), pics {count, picurl}};
     * then the user's playing posts {id, coverpic, content, isrole, rsid, skillname}, newest first,
     * 10 a page.
     */
    static Object userProfile(Request r) {
        String id = r.param("strangerid", "");
        Map<String, Object> user = Store.users().get(id);
        if (user == null) {
            return Reply.fail("40004", "用户不存在");
        }
        String viewer = r.param("userid", "");
        String lastid = r.param("lastid", "");
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        if (lastid.isEmpty()) {
            Map<String, Object> profile = new LinkedHashMap<String, Object>();
            FeedEndpoints.putUser(profile, id);
            profile.put("id", id);
            profile.put("balance", FeedEndpoints.count(user.get("balance")));
            profile.put("distance", String.valueOf(FeedEndpoints.distance(r.param("address_poi", ""), str(user.get("poi")))));
            profile.put("isconcern", String.valueOf(FeedEndpoints.following(viewer, id)));
            profile.put("concern_num", String.valueOf(fans(id).size()));
            profile.put("concernother_num", String.valueOf(followed(id).size()));
            profile.put("users_num", String.valueOf(booked(id)));
            profile.put("eval_num", rating(id));
            List<String> pics = userPics(user);
            if (pics.isEmpty() && !str(user.get("headpic")).isEmpty()) {
                pics.add(FeedEndpoints.url(str(user.get("headpic"))));
            }
            Map<String, Object> picsMap = new LinkedHashMap<String, Object>();
            picsMap.put("count", pics.size());
            picsMap.put("picurl", pics);
            profile.put("pics", picsMap);
            data.add(profile);
        }
        List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> show : items(id, "2", "4")) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("id", str(show.get("id")));
            row.put("coverpic", FeedEndpoints.firstPic(show));
            row.put("content", str(show.get("content")));
            row.put("isrole", str(show.get("isrole")));
            row.put("rsid", FeedEndpoints.rsid(show));
            Map<String, Object> linked = FeedEndpoints.skill(FeedEndpoints.rsid(show));
            row.put("skillname", linked != null ? str(linked.get("skillname")) : FeedEndpoints.skillName(show));
            posts.add(row);
        }
        data.addAll(page(posts, "id", lastid));
        return Reply.ok(data);
    }

    /** strangerid, lastid: the user's skills and group plays as course rows (type "4"), 10 a page. */
    static Object strangerSkills(Request r) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> skill : items(r.param("strangerid", ""), "1", "3")) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("id", str(skill.get("id")));
            row.put("type", "4");
            row.put("coverpic", FeedEndpoints.firstPic(skill));
            row.put("skillname", str(skill.get("skillname")));
            row.put("rsid", FeedEndpoints.rsid(skill));
            row.put("isrole", str(skill.get("isrole")));
            rows.add(row);
        }
        return Reply.ok(page(rows, "id", r.param("lastid", "")));
    }

    /** userid, strangerid: userid follows strangerid, or stops following; {isconcern "true"/"false"}. */
    static Object altConcern(Request r) {
        String me = r.param("userid", "");
        String other = r.param("strangerid", "");
        if (!Store.users().containsKey(me)) {
            return Reply.fail("40001", "请先登录");
        }
        if (!Store.users().containsKey(other)) {
            return Reply.fail("40004", "用户不存在");
        }
        if (me.equals(other)) {
            return Reply.fail("40003", "不能关注自己");
        }
        boolean follows = FeedEndpoints.following(me, other);
        if (follows) {
            Store.table("concerns").values().removeIf(c -> me.equals(str(c.get("userid"))) && other.equals(str(c.get("concernuserid"))));
        } else {
            Map<String, Object> concern = Store.record();
            String id = Store.nextId("concerns");
            concern.put("id", id);
            concern.put("userid", me);
            concern.put("concernuserid", other);
            concern.put("time", Store.now());
            Store.table("concerns").put(id, concern);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("isconcern", String.valueOf(!follows));
        return Reply.ok(data);
    }

    /** userid, picurl: takes one of the user's photos away; {pics: the photos left}. */
    static Object deleteUserPic(Request r) {
        Map<String, Object> user = Store.users().get(r.param("userid", ""));
        if (user == null) {
            return Reply.fail("40001", "请先登录");
        }
        String gone = FeedEndpoints.url(r.param("picurl", "").trim());
        List<String> pics = userPics(user);
        if (!pics.remove(gone)) {
            return Reply.fail("40004", "照片不存在");
        }
        user.put("pics", pics);
        return picsReply(pics);
    }

    /** userid, pics (the uploaded keys, "/k1|/k2"): the new photos go first, then the old ones, 6 at most; {pics}. */
    static Object altUserPic(Request r) {
        Map<String, Object> user = Store.users().get(r.param("userid", ""));
        if (user == null) {
            return Reply.fail("40001", "请先登录");
        }
        List<String> added = new ArrayList<String>();
        for (String key : r.param("pics", "").split("\\|")) {
            if (!key.trim().isEmpty()) {
                added.add(FeedEndpoints.url(key.trim()));
            }
        }
        if (added.isEmpty()) {
            return Reply.fail("40002", "请选择照片");
        }
        List<String> pics = new ArrayList<String>(added);
        for (String old : userPics(user)) {
            if (pics.size() < 6 && !pics.contains(old)) {
                pics.add(old);
            }
        }
        user.put("pics", pics);
        return picsReply(pics);
    }

    // ---- fans and follows ----

    /**
     * userid (the viewer), strangerid (whose list; the viewer's own when absent), lastid (the last
     * row's id), poi: the user's fans, or the users they follow; newest first, 10 a page. Each row
     * is the other person (concernuserid) and whether the viewer follows them.
     */
    static Object people(Request r, boolean fansOf) {
        String viewer = r.param("userid", "");
        String whose = r.param("strangerid", viewer);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> concern : fansOf ? fans(whose) : followed(whose)) {
            String person = str(concern.get(fansOf ? "userid" : "concernuserid"));
            if (!Store.users().containsKey(person)) {
                continue;
            }
            Map<String, Object> row = personRow(viewer, person, r.param("poi", ""));
            row.put("id", str(concern.get("id")));
            rows.add(row);
        }
        return Reply.ok(page(rows, "id", r.param("lastid", "")));
    }

    /** The follow records naming the user as followed, newest first. */
    static List<Map<String, Object>> fans(String userid) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> concern : CourseEndpoints.newestFirst(Store.table("concerns").values())) {
            if (userid.equals(str(concern.get("concernuserid")))) {
                list.add(concern);
            }
        }
        return list;
    }

    /** The follow records of the users the user follows, newest first. */
    static List<Map<String, Object>> followed(String userid) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> concern : CourseEndpoints.newestFirst(Store.table("concerns").values())) {
            if (userid.equals(str(concern.get("userid")))) {
                list.add(concern);
            }
        }
        return list;
    }

    // ---- schedule ----

    /** userid, dt: all the user's schedule entries {id, userid, dt, content, state}. */
    static Object getDates(Request r) {
        String me = r.param("userid", "");
        if (!Store.users().containsKey(me)) {
            return Reply.fail("40001", "请先登录");
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> entry : Store.table("schedules").values()) {
            if (me.equals(entry.get("userid"))) {
                rows.add(new LinkedHashMap<String, Object>(entry));
            }
        }
        return Reply.ok(rows);
    }

    /** userid, dt (s), content, state ("1"-"3"); id when changing one: the entry as saved. */
    static Object saveDate(Request r, boolean edit) {
        String me = r.param("userid", "");
        if (!Store.users().containsKey(me)) {
            return Reply.fail("40001", "请先登录");
        }
        String content = r.param("content", "").trim();
        String state = r.param("state", "");
        String dt = r.param("dt", "");
        if (content.isEmpty() || !Arrays.asList("1", "2", "3").contains(state) || !dt.matches("\\d+")) {
            return Reply.fail("40002", "请填写完整");
        }
        Map<String, Object> entry;
        if (edit) {
            entry = Store.table("schedules").get(r.param("id", ""));
            if (entry == null || !me.equals(entry.get("userid"))) {
                return Reply.fail("40004", "安排不存在");
            }
        } else {
            entry = Store.record();
            String id = Store.nextId("schedules");
            entry.put("id", id);
            entry.put("userid", me);
            Store.table("schedules").put(id, entry);
        }
        entry.put("dt", dt);
        entry.put("content", content);
        entry.put("state", state);
        return Reply.ok(new LinkedHashMap<String, Object>(entry));
    }

    /** userid, id: removes the user's entry; {id}. */
    static Object deleteDate(Request r) {
        Map<String, Object> entry = Store.table("schedules").get(r.param("id", ""));
        if (entry == null || !r.param("userid", "").equals(entry.get("userid"))) {
            return Reply.fail("40004", "安排不存在");
        }
        Store.table("schedules").remove(str(entry.get("id")));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("id", str(entry.get("id")));
        return Reply.ok(data);
    }

    // ---- my skills ----

    /**
     * userid, lastid: the group plays the user started {id (its rsid), userid, skillname, dt (when,
     * s), scope (how many, as text), address, jointype}, newest first, 10 a page.
     */
    static Object clubShow(Request r) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> group : items(r.param("userid", ""), "3")) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("id", FeedEndpoints.rsid(group));
            row.put("userid", str(group.get("userid")));
            row.put("skillname", str(group.get("skillname")));
            long when = number(group.get("holdingtime"));
            row.put("dt", String.valueOf(when > 0 ? when : FeedEndpoints.time(group) / 1000));
            int scope = (int) number(group.get("scope"));
            row.put("scope", scope > 0 && scope < CourseEndpoints.SCOPES.length ? CourseEndpoints.SCOPES[scope] : str(group.get("scope")));
            row.put("address", first(group.get("address"), group.get("area"), ""));
            row.put("jointype", str(group.get("jointype")));
            rows.add(row);
        }
        return Reply.ok(page(rows, "id", r.param("lastid", "")));
    }

    /** userid, lastid: the user's playing posts as feed rows, newest first, 10 a page. */
    static Object userShow(Request r) {
        String me = r.param("userid", "");
        Map<String, Object> user = Store.users().get(me);
        String poi = user != null ? str(user.get("poi")) : "";
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> show : items(me, "2", "4")) {
            rows.add(FeedEndpoints.feedRow(show, me, poi));
        }
        return Reply.ok(page(rows, "id", r.param("lastid", "")));
    }

    /** userid, id: deletes one of the user's playing posts; msg says so, data is the id. */
    static Object deleteShow(Request r) {
        String id = r.param("id", "");
        Map<String, Object> show = Store.table("skills").get(id);
        if (show == null) {
            return Reply.fail("40004", "内容不存在");
        }
        if (!r.param("userid", "").equals(str(show.get("userid")))) {
            return Reply.fail("40003", "只能删除自己发布的内容");
        }
        Store.table("skills").remove(id);
        return Reply.done("删除成功", id);
    }

    /**
     * userid, lastid: the skills the user teaches {id (its rsid), userid, state ("1" open, "11"
     * closed here), coverpic, skillname}, newest first, 10 a page.
     */
    static Object masterSkills(Request r) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> skill : items(r.param("userid", ""), "1")) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("id", FeedEndpoints.rsid(skill));
            row.put("userid", str(skill.get("userid")));
            row.put("state", first(skill.get("state"), "1"));
            row.put("coverpic", FeedEndpoints.firstPic(skill));
            row.put("skillname", str(skill.get("skillname")));
            rows.add(row);
        }
        return Reply.ok(page(rows, "id", r.param("lastid", "")));
    }

    /** userid, id (the skill's rsid): closes one of the user's skills; {state "11"}. */
    static Object disableSkill(Request r) {
        Map<String, Object> skill = FeedEndpoints.skill(r.param("id", r.param("skillid", "")));
        if (skill == null) {
            return Reply.fail("40004", "课程不存在");
        }
        if (!r.param("userid", "").equals(str(skill.get("userid")))) {
            return Reply.fail("40003", "只能关闭自己的课程");
        }
        skill.put("state", "11");
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("state", "11");
        return Reply.ok(data);
    }

    // ---- helpers ----

    static String stateText(String state, boolean teacher) {
        switch (state) {
            case "100":
                return teacher ? "待确认" : "等待达人确认";
            case "101":
                return teacher ? "待对方付款" : "待付款";
            case "102":
                return teacher ? "待确认上课" : "已付款";
            case "103":
                return teacher ? "待对方评价" : "待评价";
            case "104":
                return "已完成";
            case "201":
                return "已拒绝";
            case "301":
                return "已退款";
            default:
                return "";
        }
    }

    /** A row for a person seen by viewer: userid = concernuserid, name, picture, VIP, sex, school, distance, isconcern. */
    static Map<String, Object> personRow(String viewer, String person, String poi) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        putPerson(row, person);
        row.put("concernuserid", person);
        Map<String, Object> user = Store.users().get(person);
        row.put("distance", String.valueOf(FeedEndpoints.distance(poi, user != null ? str(user.get("poi")) : "")));
        row.put("isconcern", String.valueOf(FeedEndpoints.following(viewer, person)));
        return row;
    }

    static void putPerson(Map<String, Object> row, String userid) {
        FeedEndpoints.putUser(row, userid);
        row.remove("introduce");
    }

    /** The user's items of these roles, newest first. */
    static List<Map<String, Object>> items(String userid, String... roles) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : FeedEndpoints.shows()) {
            if (userid.equals(str(item.get("userid"))) && Arrays.asList(roles).contains(str(item.get("isrole")))) {
                list.add(item);
            }
        }
        return list;
    }

    /** The PAGE rows after the one whose field is lastid ("" = from the start). */
    static List<Map<String, Object>> page(List<Map<String, Object>> rows, String field, String lastid) {
        return CourseEndpoints.page(rows, row -> str(row.get(field)), lastid, PAGE, row -> row);
    }

    /** The user's own photos as http URLs. */
    static List<String> userPics(Map<String, Object> user) {
        Map<String, Object> holder = new LinkedHashMap<String, Object>();
        holder.put("pics", user.get("pics"));
        return FeedEndpoints.pics(holder);
    }

    static Map<String, Object> picsReply(List<String> pics) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("pics", pics);
        return Reply.ok(data);
    }

    /** How many people have booked the user and been agreed to. */
    static int booked(String userid) {
        Set<String> learners = new HashSet<String>();
        for (Map<String, Object> order : Store.table("orders").values()) {
            if (userid.equals(str(order.get("masterid"))) && Arrays.asList("101", "102", "103", "104").contains(str(order.get("state")))) {
                learners.add(str(order.get("userid")));
            }
        }
        return learners.size();
    }

    /** The mean rating (eval_num 1-5) of the user's rated orders as teacher, "0" when none. */
    static String rating(String userid) {
        double sum = 0;
        int n = 0;
        for (Map<String, Object> order : Store.table("orders").values()) {
            double eval = number(order.get("eval_num"));
            if (userid.equals(str(order.get("masterid"))) && eval > 0) {
                sum += eval;
                n++;
            }
        }
        return n == 0 ? "0" : String.valueOf(Math.round(sum / n * 10) / 10.0);
    }

    /** The first non-empty value's text. */
    static String first(Object... values) {
        for (Object v : values) {
            if (!str(v).isEmpty()) {
                return str(v);
            }
        }
        return "";
    }
}
