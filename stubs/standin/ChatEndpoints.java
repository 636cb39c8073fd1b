// Stand-in server, chat area: a group play's chat group (the play and its members), the owner's
// list of sign-ups, and closing the sign-up; all computed from what Store holds.
//
// A group play is a record of Store.table("skills") with isrole "3" (see FeedEndpoints), whose
// groupchatid names its chat group. Its sign-ups are the orders of Store.table("orders") with its
// rsid (see CourseEndpoints): the members are the owner and everyone whose sign-up was agreed to
// (state 101 and on). A play takes sign-ups while its state is "1" (or unset); closing sets "11".
//
// The backend's chat notices come from the system account SYSTEM through the chat stand-in
// (StandInChatServer.sendAs): signUpNotice tells the owner of a new sign-up or booking (grouptype
// 1002, "去看看" opens the sign-up list), signUpResult tells the applicant the answer (1003, with
// the group to join when agreed). They are public for the endpoints that make and answer orders
// (CourseEndpoints) and for tests.
package standin;

import com.easemob.chat.EMMessage;
import com.easemob.chat.StandInChatServer;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.FeedEndpoints.number;
import static standin.FeedEndpoints.str;

public final class ChatEndpoints {

    static final int PAGE = 10;
    /** The chat account the backend's notices come from. */
    static final String SYSTEM = "zaiwan_system";
    /** Most people of each head-count code (scope 1-6: 1人, 2~5, 5~8, 8~12, 12~20, 20~50). */
    static final int[] SCOPE_MAX = {0, 1, 5, 8, 12, 20, 50};

    private ChatEndpoints() {
    }

    public static void register() {
        StandInServer.register("/skill/getGroupInfo.json", ChatEndpoints::groupInfo);
        StandInServer.register("/skill/grouplist.json", ChatEndpoints::signUps);
        StandInServer.register("/skill/groupclose.json", ChatEndpoints::closeSignUp);
    }

    /**
     * userid (who asks), groupchatid, poi ("lat,lng" or ""): the group play of the chat group and
     * its members (owner first), each with the distance from poi in metres (-1 unknown), whether
     * the asker follows them and whether they own the group.
     */
    static Object groupInfo(Request r) {
        Map<String, Object> play = playOfGroup(r.param("groupchatid", ""));
        if (play == null) {
            return Reply.fail("40004", "群不存在");
        }
        String viewer = r.param("userid", "");
        String poi = r.param("poi", "");
        String owner = str(play.get("userid"));
        List<String> members = members(play);
        List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
        for (String member : members) {
            Map<String, Object> user = Store.users().get(member);
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("userid", member);
            row.put("nickname", user != null ? str(user.get("nickname")) : "");
            row.put("headpic", user != null ? FeedEndpoints.url(str(user.get("headpic"))) : "");
            row.put("schoolname", user != null ? str(user.get("schoolname")) : "");
            row.put("isconcern", FeedEndpoints.following(viewer, member));
            row.put("ismaster", owner.equals(member));
            row.put("distance", user != null ? FeedEndpoints.distance(poi, str(user.get("poi"))) : -1);
            users.add(row);
        }
        String rsid = FeedEndpoints.rsid(play);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("id", rsid);
        data.put("userid", owner);
        data.put("groupchatid", str(play.get("groupchatid")));
        data.put("skillname", str(play.get("skillname")));
        data.put("coursecontent", str(play.get("coursecontent")));
        data.put("coverpic", FeedEndpoints.firstPic(play));
        data.put("pics", FeedEndpoints.firstPic(play));
        data.put("holdingtime", str(play.get("holdingtime")));
        data.put("jointype", str(play.get("jointype")));
        data.put("price", str(play.get("price")));
        data.put("address", str(play.get("address")));
        data.put("address_poi", str(play.get("address_poi")));
        data.put("scope", str(play.get("scope")));
        data.put("state", open(play) ? "1" : str(play.get("state")));
        data.put("favorite_num", String.valueOf(favorites(rsid)));
        data.put("dt", String.valueOf(FeedEndpoints.time(play) / 1000));
        data.put("users_num", String.valueOf(members.size()));
        int scope = (int) number(play.get("scope"));
        data.put("usertotalnum", scope > 0 && scope < SCOPE_MAX.length ? String.valueOf(SCOPE_MAX[scope]) : "");
        data.put("shareurl", StandInServer.ensureStarted() + "/skill/share/" + rsid);
        data.put("usersinfo", users);
        return Reply.ok(data);
    }

    /**
     * rsid, lastid (the last row's id, "" first), isrole: the sign-ups of a group play or the
     * bookings of a skill, newest first, 10 a page; state "1" while sign-up can still be closed.
     */
    static Object signUps(Request r) {
        Map<String, Object> play = FeedEndpoints.skill(r.param("rsid", ""));
        if (play == null) {
            return Reply.fail("40004", "课程不存在");
        }
        List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> order : CourseEndpoints.newestFirst(Store.table("orders").values())) {
            if (FeedEndpoints.rsid(play).equals(str(order.get("rsid")))) {
                orders.add(order);
            }
        }
        List<Map<String, Object>> rows = CourseEndpoints.page(orders, o -> str(o.get("id")), r.param("lastid", ""), PAGE, order -> {
            Map<String, Object> user = Store.users().get(str(order.get("userid")));
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            String state = str(order.get("state"));
            row.put("id", str(order.get("id")));
            row.put("state", state);
            row.put("statetext", stateText(state));
            row.put("userid", str(order.get("userid")));
            row.put("nickname", user != null ? str(user.get("nickname")) : "");
            row.put("headpic", user != null ? FeedEndpoints.url(str(user.get("headpic"))) : "");
            row.put("skillname", str(play.get("skillname")));
            row.put("isrole", str(play.get("isrole")));
            row.put("holdingtime", CourseEndpoints.format(number(order.get("createtime"))));
            return row;
        });
        Map<String, Object> reply = Reply.ok(rows);
        reply.put("state", open(play) ? "1" : "0");
        return reply;
    }

    /** rsid, userid (the owner): the group play takes no more sign-ups. */
    static Object closeSignUp(Request r) {
        Map<String, Object> play = FeedEndpoints.skill(r.param("rsid", ""));
        if (play == null || !"3".equals(str(play.get("isrole")))) {
            return Reply.fail("40004", "群玩不存在");
        }
        if (!r.param("userid", "").equals(str(play.get("userid")))) {
            return Reply.fail("40003", "只能关闭自己发起的群玩");
        }
        if (!open(play)) {
            return Reply.fail("40003", "报名已关闭");
        }
        play.put("state", "11");
        return Reply.done("已关闭报名", null);
    }

    /** Tells the owner of the order's play or skill that the order's buyer signed up. */
    public static void signUpNotice(Map<String, Object> order) {
        Map<String, Object> play = FeedEndpoints.skill(str(order.get("rsid")));
        Map<String, Object> user = Store.users().get(str(order.get("userid")));
        if (play == null || user == null) {
            return;
        }
        boolean group = "3".equals(str(play.get("isrole")));
        String nick = str(user.get("nickname"));
        String title = group ? "新的群玩报名" : "新的预约";
        String content = nick + (group ? "报名了你发起的群玩" : "预约了你的课程") + "“" + str(play.get("skillname")) + "”";
        EMMessage message = notice(str(play.get("userid")), 1002, title, content);
        message.setAttribute("from_uid", str(order.get("userid")));
        message.setAttribute("from_headpic", FeedEndpoints.url(str(user.get("headpic"))));
        message.setAttribute("from_nick", nick);
        message.setAttribute("from_school", str(user.get("schoolname")));
        message.setAttribute("isrole", str(play.get("isrole")));
        message.setAttribute("rsid", FeedEndpoints.rsid(play));
        StandInChatServer.sendAs(SYSTEM, message);
    }

    /** Tells the buyer of the order whether the owner agreed (state 101) or refused (201). */
    public static void signUpResult(Map<String, Object> order) {
        Map<String, Object> play = FeedEndpoints.skill(str(order.get("rsid")));
        if (play == null) {
            return;
        }
        boolean agreed = "101".equals(str(order.get("state")));
        boolean group = "3".equals(str(play.get("isrole")));
        String skillname = str(play.get("skillname"));
        EMMessage message = notice(str(order.get("userid")), 1003, agreed ? "报名成功" : "报名未通过",
                "你报名的“" + skillname + "”" + (agreed ? "已通过" : "未通过"));
        message.setAttribute("state", agreed ? 1 : 0);
        if (agreed && group) {
            message.setAttribute("groupid", str(play.get("groupchatid")));
            message.setAttribute("groupname", skillname);
        }
        StandInChatServer.sendAs(SYSTEM, message);
    }

    private static EMMessage notice(String to, int grouptype, String title, String content) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setReceipt(to);
        message.addBody(new TextMessageBody(content));
        message.setAttribute("grouptype", grouptype);
        message.setAttribute("title", title);
        message.setAttribute("content", content);
        return message;
    }

    /** The group play whose chat group this is, or null. */
    static Map<String, Object> playOfGroup(String groupchatid) {
        if (groupchatid.isEmpty()) {
            return null;
        }
        for (Map<String, Object> show : Store.table("skills").values()) {
            if ("3".equals(str(show.get("isrole"))) && groupchatid.equals(str(show.get("groupchatid")))) {
                return show;
            }
        }
        return null;
    }

    /** The owner, then everyone whose sign-up was agreed to (in the order they signed up). */
    static List<String> members(Map<String, Object> play) {
        List<String> members = new ArrayList<String>();
        members.add(str(play.get("userid")));
        String rsid = FeedEndpoints.rsid(play);
        for (Map<String, Object> order : Store.table("orders").values()) {
            String state = str(order.get("state"));
            String user = str(order.get("userid"));
            if (rsid.equals(str(order.get("rsid"))) && state.startsWith("10") && !"100".equals(state)
                    && !members.contains(user)) {
                members.add(user);
            }
        }
        return members;
    }

    static boolean open(Map<String, Object> play) {
        String state = str(play.get("state"));
        return state.isEmpty() || "1".equals(state);
    }

    static int favorites(String rsid) {
        int count = 0;
        for (Map<String, Object> favorite : Store.table("favorites").values()) {
            if (rsid.equals(str(favorite.get("rsid")))) {
                count++;
            }
        }
        return count;
    }

    static String stateText(String state) {
        switch (state) {
            case "100":
                return "待确认";
            case "101":
                return "已同意";
            case "102":
                return "已付款";
            case "103":
                return "进行中";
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
}
