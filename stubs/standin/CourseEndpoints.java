// Stand-in server, course area: the course detail (header, comments, players), favourites, booking
// a course and the order's steps, comments, and the wallet (coins, cash, bills, Alipay binding and
// withdrawal), all computed from what Store holds.
//
// Courses are the skills (isrole "1") and group plays ("3") of Store.table("skills") that the
// publish endpoints write (see FeedEndpoints for their fields); a course takes bookings while its
// state is "1" (or unset). Users are Store.users(): balance is the user's coins (玩贝), cash the
// user's money in yuan; personname, personid and alipay hold the bound Alipay account.
//
// Tables of this area (records keyed by id, times in ms):
//   orders     {id, orderid (the order number shown), rsid, isrole, userid (buyer), masterid
//              (seller, the course's owner), mobile, content, state, paytype ("1" coins, "2"
//              yuan), price, cash, createtime, passtime, paytime, lstarttime, lendtime, canceltime,
//              reason, comment, eval_num}. States: 100 booked, 101 accepted (to be paid), 102 paid,
//              103 started, 104 commented (done), 201 refused, 301 refunded.
//   comments   {id ("c<n>"), rsid, orderid (the order's id), userid, content, eval_num, dt (s)}
//   favorites  {id, userid, rsid, time}
//   flows      {id, userid, flag ("1" in, "2" out), paytype ("1" coins, "2" yuan), amount, detail,
//              notice, statetext, time}: the user's bills
//   wxpay_codes  userid → {code, time}: the last SMS code sent for the wallet
// Coins move when an order is paid (buyer → held), refunded (held → buyer) and commented (held →
// seller). Billing (recharge, payment in yuan, payout of a withdrawal) cannot be had here: nothing
// on this server pays money in or out.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

import static standin.FeedEndpoints.number;
import static standin.FeedEndpoints.str;

public final class CourseEndpoints {

    static final int PAGE = 10;
    static final String[] SCOPES = {"", "1人", "2~5人", "5~8人", "8~12人", "12~20人", "20~50人"};
    static final String[] JOIN_TYPES = {"", "AA", "免费", "我来买单", "由提出者缴费"};
    private static final Random random = new Random();

    private CourseEndpoints() {
    }

    public static void register() {
        StandInServer.register("/skill/skillscontent.json", CourseEndpoints::courseDetail);
        StandInServer.register("/comment/skillcomment.json", CourseEndpoints::comments);
        StandInServer.register("/skill/skillusers.json", CourseEndpoints::players);
        StandInServer.register("/profile/altfavorite.json", CourseEndpoints::toggleFavorite);
        StandInServer.register("/profile/favorites.json", CourseEndpoints::favorites);
        StandInServer.register("/appointment/orderpage.json", CourseEndpoints::bookingPage);
        StandInServer.register("/appointment/addappointment.json", CourseEndpoints::book);
        StandInServer.register("/appointment/getorderinfo.json", CourseEndpoints::orderInfo);
        StandInServer.register("/appointment/altappointment.json", CourseEndpoints::changeOrder);
        StandInServer.register("/comment/comment.json", CourseEndpoints::comment);
        StandInServer.register("/user/coin.json", CourseEndpoints::wallet);
        StandInServer.register("/user/flow.json", CourseEndpoints::bills);
        StandInServer.register("/wxpay/sendsmscode.json", CourseEndpoints::sendCode);
        StandInServer.register("/wxpay/altuseralipay.json", CourseEndpoints::bindAlipay);
        StandInServer.register("/wxpay/useralipay.json", CourseEndpoints::alipay);
        StandInServer.register("/wxpay/withdraw.json", CourseEndpoints::withdraw);
    }

    // ---- course detail ----

    /** rsid, userid (the viewer, if logged in): [header, the first page of comments]. */
    static Object courseDetail(Request r) {
        Map<String, Object> course = FeedEndpoints.skill(r.param("rsid", ""));
        if (course == null) {
            return Reply.fail("40004", "课程不存在");
        }
        List<Object> data = new ArrayList<Object>();
        data.add(header(course, r.param("userid", "")));
        data.addAll(page(comments(FeedEndpoints.rsid(course)), c -> str(c.get("id")), "", PAGE, CourseEndpoints::commentRow));
        return Reply.ok(data);
    }

    /** rsid, lastid (the last row shown): the comments after it; none after the header's id. */
    static Object comments(Request r) {
        return Reply.ok(page(comments(r.param("rsid", "")), c -> str(c.get("id")), r.param("lastid", ""), PAGE,
                CourseEndpoints::commentRow));
    }

    static Map<String, Object> header(Map<String, Object> course, String viewer) {
        String rsid = FeedEndpoints.rsid(course);
        String ownerId = str(course.get("userid"));
        Map<String, Object> owner = user(ownerId);
        Map<String, Object> me = user(viewer);
        Map<String, Object> h = new LinkedHashMap<String, Object>();
        h.put("type", "1");
        h.put("id", str(course.get("id")));
        h.put("rsid", rsid);
        h.put("userid", ownerId);
        h.put("state", state(course));
        for (String f : new String[]{"skillname", "skillid", "courseinfo", "coursecontent", "timelength", "area",
                "area_poi", "scope", "jointype", "address", "address_poi", "groupchatid"}) {
            h.put(f, str(course.get(f)));
        }
        h.put("paytype", str(course.get("paytype")).isEmpty() ? "1" : str(course.get("paytype")));
        h.put("price", FeedEndpoints.count(course.get("price")));
        h.put("cash", FeedEndpoints.count(course.get("cash")));
        h.put("skillidname", FeedEndpoints.skillName(course));
        h.put("balance", me != null ? String.valueOf(number(me.get("balance"))) : "0");
        h.put("nickname", owner != null ? str(owner.get("nickname")) : "");
        h.put("headpic", owner != null ? FeedEndpoints.url(str(owner.get("headpic"))) : "");
        h.put("sex", owner != null ? str(owner.get("sex")) : "");
        h.put("schoolname", owner != null ? str(owner.get("schoolname")) : "");
        h.put("introduce", owner != null ? str(owner.get("introduce")) : "");
        h.put("dav", owner != null ? FeedEndpoints.dav(owner) : "0");
        // a group play's time is when it is held, a skill's when it was published (s)
        long held = number(course.get("holdingtime"));
        h.put("dt", String.valueOf(held > 0 ? held : FeedEndpoints.time(course) / 1000));
        h.put("playinfo", "3".equals(course.get("isrole")) ? groupNotes(course) : "");
        h.put("shareurl", StandInServer.ensureStarted() + "/skill/share/" + rsid);
        List<String> pics = FeedEndpoints.pics(course);
        Map<String, Object> picsBean = new LinkedHashMap<String, Object>();
        picsBean.put("count", pics.size());
        picsBean.put("picurl", pics);
        h.put("pics", picsBean);
        List<Map<String, Object>> players = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> order : players(rsid)) {
            Map<String, Object> u = user(str(order.get("userid")));
            if (players.size() < 4 && u != null) {
                Map<String, Object> p = new LinkedHashMap<String, Object>();
                p.put("nickname", str(u.get("nickname")));
                p.put("headpic", FeedEndpoints.url(str(u.get("headpic"))));
                players.add(p);
            }
        }
        h.put("skillusers", players);
        h.put("isjoin", order(rsid, viewer, "101", "102", "103", "104") != null);
        h.put("isfavorite", favorite(viewer, rsid) != null);
        return h;
    }

    /** The notes of a group play: time, place, head count and who pays, "08141618" between lines. */
    static String groupNotes(Map<String, Object> course) {
        List<String> lines = new ArrayList<String>();
        long held = number(course.get("holdingtime"));
        if (held > 0) {
            lines.add("时间：" + format(held * 1000));
        }
        if (!str(course.get("address")).isEmpty()) {
            lines.add("地点：" + str(course.get("address")));
        }
        int scope = (int) number(course.get("scope"));
        if (scope > 0 && scope < SCOPES.length) {
            lines.add("人数：" + SCOPES[scope]);
        }
        int join = (int) number(course.get("jointype"));
        if (join > 0 && join < JOIN_TYPES.length) {
            lines.add("费用：" + JOIN_TYPES[join]);
        }
        return String.join("08141618", lines);
    }

    static Map<String, Object> commentRow(Map<String, Object> c) {
        Map<String, Object> u = user(str(c.get("userid")));
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("type", "2");
        row.put("id", str(c.get("id")));
        row.put("userid", str(c.get("userid")));
        row.put("nickname", u != null ? str(u.get("nickname")) : "");
        row.put("headpic", u != null ? FeedEndpoints.url(str(u.get("headpic"))) : "");
        row.put("content", str(c.get("content")));
        row.put("eval_num", str(c.get("eval_num")));
        row.put("dt", str(c.get("dt")));
        return row;
    }

    /** The comments of a course, newest first. */
    static List<Map<String, Object>> comments(String rsid) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : Store.table("comments").values()) {
            if (rsid.equals(str(c.get("rsid")))) {
                list.add(0, c);
            }
        }
        return list;
    }

    /**
     * userid (viewer), rsid, lastid (the last row's id, "" first): who booked the course (not
     * refused or refunded), latest first, 10 a page, as AppointMe rows.
     */
    static Object players(Request r) {
        String viewer = r.param("userid", "");
        return Reply.ok(page(players(r.param("rsid", "")), o -> str(o.get("id")), r.param("lastid", ""), PAGE, o -> {
            String id = str(o.get("userid"));
            Map<String, Object> u = user(id);
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("id", str(o.get("id")));
            row.put("userid", id);
            row.put("concernuserid", id);
            row.put("nickname", u != null ? str(u.get("nickname")) : "");
            row.put("headpic", u != null ? FeedEndpoints.url(str(u.get("headpic"))) : "");
            row.put("sex", u != null ? str(u.get("sex")) : "");
            row.put("dav", u != null ? FeedEndpoints.dav(u) : "0");
            Map<String, Object> me = user(viewer);
            row.put("distance", String.valueOf(u != null && me != null
                    ? FeedEndpoints.distance(str(me.get("poi")), str(u.get("poi"))) : -1));
            row.put("isconcern", String.valueOf(FeedEndpoints.following(viewer, id)));
            return row;
        }));
    }

    /** One order a user (the latest) for each player of a course, latest first. */
    static List<Map<String, Object>> players(String rsid) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        List<String> seen = new ArrayList<String>();
        for (Map<String, Object> o : newestFirst(Store.table("orders").values())) {
            String state = str(o.get("state"));
            if (rsid.equals(str(o.get("rsid"))) && !state.startsWith("2") && !state.startsWith("3")
                    && !seen.contains(str(o.get("userid")))) {
                seen.add(str(o.get("userid")));
                list.add(o);
            }
        }
        return list;
    }

    // ---- favourites ----

    /** userid, rsid: the course becomes a favourite of the user, or stops being one; data is the new state. */
    static Object toggleFavorite(Request r) {
        String userid = r.param("userid", "");
        if (user(userid) == null) {
            return Reply.fail("40001", "请先登录");
        }
        Map<String, Object> course = FeedEndpoints.skill(r.param("rsid", ""));
        if (course == null) {
            return Reply.fail("40004", "课程不存在");
        }
        String rsid = FeedEndpoints.rsid(course);
        Map<String, Object> favorite = favorite(userid, rsid);
        if (favorite != null) {
            Store.table("favorites").remove(str(favorite.get("id")));
            return Reply.ok(false);
        }
        favorite = Store.record();
        String id = Store.nextId("favorites");
        favorite.put("id", id);
        favorite.put("userid", userid);
        favorite.put("rsid", rsid);
        favorite.put("time", Store.now());
        Store.table("favorites").put(id, favorite);
        return Reply.ok(true);
    }

    /** userid, lastid ("0" or "" first): the user's favourite courses, latest first, 10 a page. */
    static Object favorites(Request r) {
        String userid = r.param("userid", "");
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> f : newestFirst(Store.table("favorites").values())) {
            if (userid.equals(str(f.get("userid"))) && FeedEndpoints.skill(str(f.get("rsid"))) != null) {
                mine.add(f);
            }
        }
        String lastid = "0".equals(r.param("lastid", "")) ? "" : r.param("lastid", "");
        return Reply.ok(page(mine, f -> str(f.get("id")), lastid, PAGE, f -> {
            Map<String, Object> course = FeedEndpoints.skill(str(f.get("rsid")));
            Map<String, Object> owner = user(str(course.get("userid")));
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("id", str(f.get("id")));
            row.put("rsid", FeedEndpoints.rsid(course));
            row.put("isrole", str(course.get("isrole")));
            row.put("userid", str(course.get("userid")));
            row.put("skillname", str(course.get("skillname")));
            row.put("coverpic", FeedEndpoints.firstPic(course));
            row.put("nickname", owner != null ? str(owner.get("nickname")) : "");
            row.put("headpic", owner != null ? FeedEndpoints.url(str(owner.get("headpic"))) : "");
            row.put("favorite_num", String.valueOf(ChatEndpoints.favorites(FeedEndpoints.rsid(course))));
            return row;
        }));
    }

    static Map<String, Object> favorite(String userid, String rsid) {
        for (Map<String, Object> f : Store.table("favorites").values()) {
            if (userid.equals(str(f.get("userid"))) && rsid.equals(str(f.get("rsid")))) {
                return f;
            }
        }
        return null;
    }

    // ---- booking and orders ----

    /** id (the course's rsid), userid: the booking page, with the user's coins. */
    static Object bookingPage(Request r) {
        Map<String, Object> course = FeedEndpoints.skill(r.param("id", ""));
        if (course == null) {
            return Reply.fail("40004", "课程不存在");
        }
        Map<String, Object> owner = user(str(course.get("userid")));
        Map<String, Object> me = user(r.param("userid", ""));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("skillname", str(course.get("skillname")));
        data.put("courseinfo", str(course.get("courseinfo")));
        data.put("coverpic", FeedEndpoints.firstPic(course));
        data.put("nickname", owner != null ? str(owner.get("nickname")) : "");
        data.put("headpic", owner != null ? FeedEndpoints.url(str(owner.get("headpic"))) : "");
        data.put("price", FeedEndpoints.count(course.get("price")));
        data.put("balance", me != null ? String.valueOf(number(me.get("balance"))) : "0");
        return Reply.ok(data);
    }

    /**
     * rsid (or lastid), userid, mobile, content: the user books the course; the order waits for the
     * owner to accept it (100). Refused for one's own course, a closed one, or a booking still open.
     */
    static Object book(Request r) {
        String userid = r.param("userid", "");
        if (user(userid) == null) {
            return Reply.fail("40001", "请先登录");
        }
        Map<String, Object> course = FeedEndpoints.skill(r.param("rsid", r.param("lastid", "")));
        if (course == null) {
            return Reply.fail("40004", "课程不存在");
        }
        String rsid = FeedEndpoints.rsid(course);
        boolean group = "3".equals(course.get("isrole"));
        if (userid.equals(str(course.get("userid")))) {
            return Reply.fail("40003", group ? "不能报名自己发起的群玩" : "不能预约自己的课程");
        }
        if (!"1".equals(state(course))) {
            return Reply.fail("40003", group ? "报名已结束" : "课程已关闭");
        }
        if (r.param("mobile") != null && !r.param("mobile").trim().matches("1\\d{10}")) {
            return Reply.fail("40002", "请输入正确的手机号码");
        }
        if (order(rsid, userid, "100", "101", "102", "103") != null) {
            return Reply.fail("40003", group ? "你已报名，请等待确认" : "你已预约过，订单还未完成");
        }
        Map<String, Object> order = Store.record();
        String id = Store.nextId("orders");
        order.put("id", id);
        order.put("orderid", new SimpleDateFormat("yyyyMMdd").format(new Date(Store.now())) + String.format("%06d", Long.parseLong(id)));
        order.put("rsid", rsid);
        order.put("isrole", str(course.get("isrole")));
        order.put("userid", userid);
        order.put("masterid", str(course.get("userid")));
        order.put("mobile", r.param("mobile", "").trim());
        order.put("content", r.param("content", ""));
        order.put("state", "100");
        order.put("paytype", str(course.get("paytype")).isEmpty() ? "1" : str(course.get("paytype")));
        order.put("price", FeedEndpoints.count(course.get("price")));
        order.put("cash", FeedEndpoints.count(course.get("cash")));
        order.put("createtime", Store.now());
        Store.table("orders").put(id, order);
        ChatEndpoints.signUpNotice(order);
        return Reply.done(group ? "报名成功，等待发起人确认" : "预约成功，等待对方接受", null);
    }

    /** userid, id: the order as its buyer or its seller sees it. */
    static Object orderInfo(Request r) {
        String userid = r.param("userid", "");
        Map<String, Object> order = Store.table("orders").get(r.param("id", ""));
        if (order == null || !userid.equals(order.get("userid")) && !userid.equals(order.get("masterid"))) {
            return Reply.fail("40004", "订单不存在");
        }
        return Reply.ok(orderView(order, userid));
    }

    /**
     * userid, id, action: "1" moves the order on (the seller accepts 100 → 101, the buyer pays the
     * coins 101 → 102, the seller confirms the start 102 → 103); "2" the seller refuses (100 →
     * 201); "3" with reason the buyer takes the coins back before the start (102 → 301). The reply
     * is the order as the asker sees it, with groupchatid and masterid.
     */
    static Object changeOrder(Request r) {
        String userid = r.param("userid", "");
        Map<String, Object> order = Store.table("orders").get(r.param("id", ""));
        if (order == null || !userid.equals(order.get("userid")) && !userid.equals(order.get("masterid"))) {
            return Reply.fail("40004", "订单不存在");
        }
        boolean seller = userid.equals(order.get("masterid"));
        String state = str(order.get("state"));
        String action = r.param("action", "");
        if ("1".equals(action) && seller && "100".equals(state)) {
            order.put("state", "101");
            order.put("passtime", Store.now());
            ChatEndpoints.signUpResult(order);
        } else if ("1".equals(action) && !seller && "101".equals(state)) {
            if (!"1".equals(order.get("paytype"))) {
                return Reply.fail("40003", "请选择支付宝或微信支付");
            }
            long price = number(order.get("price"));
            Map<String, Object> buyer = user(userid);
            if (number(buyer.get("balance")) < price) {
                return Reply.fail("40005", "玩贝余额不足，请先充值");
            }
            if (price > 0) {
                FeedEndpoints.addBalance(buyer, -price);
                bill(userid, "2", "1", price, "约玩支付", skillName(order), "已冻结");
            }
            order.put("state", "102");
            order.put("paytime", Store.now());
        } else if ("1".equals(action) && seller && "102".equals(state)) {
            order.put("state", "103");
            order.put("lstarttime", Store.now());
        } else if ("2".equals(action) && seller && "100".equals(state)) {
            order.put("state", "201");
            order.put("passtime", Store.now());
            ChatEndpoints.signUpResult(order);
        } else if ("3".equals(action) && !seller && "102".equals(state)) {
            long price = "1".equals(order.get("paytype")) ? number(order.get("price")) : 0;
            if (price > 0) {
                FeedEndpoints.addBalance(user(userid), price);
                bill(userid, "1", "1", price, "约玩退款", skillName(order), "已退回");
            }
            order.put("state", "301");
            order.put("canceltime", Store.now());
            order.put("reason", r.param("reason", "").trim());
        } else {
            return Reply.fail("40003", "订单当前状态不能进行此操作");
        }
        Map<String, Object> data = orderView(order, userid);
        Map<String, Object> course = FeedEndpoints.skill(str(order.get("rsid")));
        data.put("groupchatid", course != null ? str(course.get("groupchatid")) : "");
        data.put("masterid", str(order.get("masterid")));
        data.put("ispass", "101".equals(order.get("state")));
        return Reply.ok(data);
    }

    /**
     * userid (the buyer), id (the order), content, eval_num (1-5): ends a started order (103 →
     * 104); the coins held go to the seller. reward "1" when coins changed hands.
     */
    static Object comment(Request r) {
        String userid = r.param("userid", "");
        Map<String, Object> order = Store.table("orders").get(r.param("id", ""));
        if (order == null || !userid.equals(order.get("userid"))) {
            return Reply.fail("40004", "订单不存在");
        }
        if (!"103".equals(order.get("state"))) {
            return Reply.fail("40003", "订单当前不能评价");
        }
        long stars = number(r.param("eval_num", ""));
        if (stars < 1 || stars > 5) {
            return Reply.fail("40002", "请先选择星级");
        }
        long now = Store.now();
        order.put("state", "104");
        order.put("lendtime", now);
        order.put("comment", r.param("content", "").trim());
        order.put("eval_num", String.valueOf(stars));
        Map<String, Object> c = Store.record();
        String id = "c" + Store.nextId("comments");
        c.put("id", id);
        c.put("rsid", str(order.get("rsid")));
        c.put("orderid", str(order.get("id")));
        c.put("userid", userid);
        c.put("content", order.get("comment"));
        c.put("eval_num", String.valueOf(stars));
        c.put("dt", String.valueOf(now / 1000));
        Store.table("comments").put(id, c);
        long price = "1".equals(order.get("paytype")) ? number(order.get("price")) : 0;
        Map<String, Object> seller = user(str(order.get("masterid")));
        if (price > 0 && seller != null) {
            FeedEndpoints.addBalance(seller, price);
            bill(str(order.get("masterid")), "1", "1", price, "约玩收入", skillName(order), "已到账");
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("state", "104");
        data.put("lendtime", format(now));
        data.put("reward", price > 0 && seller != null ? "1" : "0");
        return Reply.ok(data);
    }

    /** The order for the user: userid, nickname and headpic are the other side's. */
    static Map<String, Object> orderView(Map<String, Object> order, String viewer) {
        boolean seller = viewer.equals(order.get("masterid"));
        String state = str(order.get("state"));
        Map<String, Object> course = FeedEndpoints.skill(str(order.get("rsid")));
        String otherId = str(order.get(seller ? "userid" : "masterid"));
        Map<String, Object> other = user(otherId);
        Map<String, Object> me = user(viewer);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("id", str(order.get("id")));
        d.put("orderid", str(order.get("orderid")));
        d.put("state", state);
        d.put("isrole", str(order.get("isrole")));
        d.put("rsid", str(order.get("rsid")));
        d.put("userid", otherId);
        d.put("nickname", other != null ? str(other.get("nickname")) : "");
        d.put("headpic", other != null ? FeedEndpoints.url(str(other.get("headpic"))) : "");
        d.put("skillname", course != null ? str(course.get("skillname")) : "");
        d.put("skillidname", course != null ? FeedEndpoints.skillName(course) : "");
        d.put("coverpic", course != null ? FeedEndpoints.firstPic(course) : "");
        d.put("holdingtime", course == null ? "" : number(course.get("holdingtime")) > 0
                ? format(number(course.get("holdingtime")) * 1000)
                : str(course.get("timelength")).isEmpty() ? "" : str(course.get("timelength")) + "小时");
        d.put("paytype", str(order.get("paytype")));
        d.put("price", str(order.get("price")));
        d.put("cash", str(order.get("cash")));
        long balance = me != null ? number(me.get("balance")) : 0;
        d.put("cointotal", String.valueOf(balance));
        for (String t : new String[]{"createtime", "passtime", "paytime", "lstarttime", "lendtime", "canceltime"}) {
            d.put(t, number(order.get(t)) > 0 ? format(number(order.get(t))) : "");
        }
        d.put("comment", str(order.get("comment")));
        d.put("reason", str(order.get("reason")));
        d.put("content", str(order.get("content")));
        d.put("canrefund", !seller && "102".equals(state));
        d.put("canpay", !seller && "101".equals(state) && "1".equals(order.get("paytype"))
                && balance >= number(order.get("price")));
        return d;
    }

    /** The user's latest order of the course in one of these states, or null. */
    static Map<String, Object> order(String rsid, String userid, String... states) {
        for (Map<String, Object> o : newestFirst(Store.table("orders").values())) {
            if (rsid.equals(str(o.get("rsid"))) && userid.equals(str(o.get("userid")))
                    && Arrays.asList(states).contains(str(o.get("state")))) {
                return o;
            }
        }
        return null;
    }

    static String skillName(Map<String, Object> order) {
        Map<String, Object> course = FeedEndpoints.skill(str(order.get("rsid")));
        return course != null ? str(course.get("skillname")) : "";
    }

    // ---- wallet ----

    /** userid: cash and coin totals, and whether a phone number and an Alipay account are bound. */
    static Object wallet(Request r) {
        Map<String, Object> me = user(r.param("userid", ""));
        if (me == null) {
            return Reply.fail("40001", "请先登录");
        }
        String userid = str(me.get("userid")).isEmpty() ? r.param("userid", "") : str(me.get("userid"));
        long coinIn = 0, coinOut = 0, filled = 0, cashIn = 0, cashOut = 0;
        for (Map<String, Object> f : Store.table("flows").values()) {
            if (!userid.equals(str(f.get("userid")))) {
                continue;
            }
            long amount = number(f.get("amount"));
            boolean in = "1".equals(f.get("flag"));
            boolean coins = "1".equals(f.get("paytype"));
            if (coins && in && "充值".equals(f.get("detail"))) {
                filled += amount;
            } else if (coins) {
                coinIn += in ? amount : 0;
                coinOut += in ? 0 : amount;
            } else {
                cashIn += in ? amount : 0;
                cashOut += in ? 0 : amount;
            }
        }
        long coinFrozen = 0, cashFrozen = 0;
        for (Map<String, Object> o : Store.table("orders").values()) {
            String state = str(o.get("state"));
            if (userid.equals(str(o.get("userid"))) && ("102".equals(state) || "103".equals(state))) {
                if ("1".equals(o.get("paytype"))) {
                    coinFrozen += number(o.get("price"));
                } else {
                    cashFrozen += number(o.get("cash"));
                }
            }
        }
        Map<String, Object> cash = new LinkedHashMap<String, Object>();
        cash.put("total", yuan(money(me.get("cash"))));
        cash.put("income", String.valueOf(cashIn));
        cash.put("spending", String.valueOf(cashOut));
        cash.put("out", yuan(withdrawn(userid)));
        cash.put("balance", yuan(money(me.get("cash"))));
        cash.put("frozen", String.valueOf(cashFrozen));
        Map<String, Object> coin = new LinkedHashMap<String, Object>();
        coin.put("total", String.valueOf(number(me.get("balance"))));
        coin.put("income", String.valueOf(coinIn));
        coin.put("spending", String.valueOf(coinOut));
        coin.put("filling", String.valueOf(filled));
        coin.put("frozen", String.valueOf(coinFrozen));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("cash", cash);
        data.put("coin", coin);
        data.put("ismobile", !str(me.get("mobile")).isEmpty());
        data.put("isalipay", !str(me.get("alipay")).isEmpty());
        return Reply.ok(data);
    }

    /** userid, lastid (absent first): the user's bills, latest first, 10 a page. */
    static Object bills(Request r) {
        String userid = r.param("userid", "");
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> f : newestFirst(Store.table("flows").values())) {
            if (userid.equals(str(f.get("userid")))) {
                mine.add(f);
            }
        }
        return Reply.ok(page(mine, f -> str(f.get("id")), r.param("lastid", ""), PAGE, f -> {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("lastid", str(f.get("id")));
            row.put("flag", str(f.get("flag")));
            row.put("paytype", str(f.get("paytype")));
            row.put("cointext", ("1".equals(f.get("flag")) ? "+" : "-") + str(f.get("amount")));
            row.put("detail", str(f.get("detail")));
            row.put("notice", str(f.get("notice")));
            row.put("statetext", str(f.get("statetext")));
            row.put("updatetime", format(number(f.get("time"))));
            return row;
        }));
    }

    /** Adds a bill of the user's: flag "1" in, "2" out; paytype "1" coins, "2" yuan. */
    static void bill(String userid, String flag, String paytype, long amount, String detail, String notice,
                     String statetext) {
        Map<String, Object> f = Store.record();
        String id = Store.nextId("flows");
        f.put("id", id);
        f.put("userid", userid);
        f.put("flag", flag);
        f.put("paytype", paytype);
        f.put("amount", String.valueOf(amount));
        f.put("detail", detail);
        f.put("notice", notice);
        f.put("statetext", statetext);
        f.put("time", Store.now());
        Store.table("flows").put(id, f);
    }

    /** userid: a 6-digit code for the wallet, sent (printed to the log) to the user's bound phone. */
    static Object sendCode(Request r) {
        Map<String, Object> me = user(r.param("userid", ""));
        if (me == null) {
            return Reply.fail("40001", "请先登录");
        }
        String mobile = str(me.get("mobile"));
        if (mobile.isEmpty()) {
            return Reply.fail("40003", "请先绑定手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        Map<String, Object> sent = Store.record();
        sent.put("code", code);
        sent.put("time", Store.now());
        Store.table("wxpay_codes").put(r.param("userid", ""), sent);
        StandInServer.log("SMS to " + mobile + ": 在玩钱包验证码 " + code);
        return Reply.done("验证码已发送", null);
    }

    /** userid, code, personname, personid, alipay: binds (or changes) the user's Alipay account. */
    static Object bindAlipay(Request r) {
        Map<String, Object> me = user(r.param("userid", ""));
        if (me == null) {
            return Reply.fail("40001", "请先登录");
        }
        for (String name : new String[]{"personname", "personid", "alipay"}) {
            if (r.param(name, "").trim().isEmpty()) {
                return Reply.fail("40002", "请填写完整");
            }
        }
        if (!r.param("personid", "").trim().matches("\\d{17}[\\dXx]|\\d{15}")) {
            return Reply.fail("40002", "身份证号格式不正确");
        }
        if (!takeCode(r)) {
            return Reply.fail("40006", "验证码错误");
        }
        me.put("personname", r.param("personname").trim());
        me.put("personid", r.param("personid").trim());
        me.put("alipay", r.param("alipay").trim());
        return Reply.done("绑定成功", null);
    }

    /** userid: the bound Alipay account and the cash that can be withdrawn. */
    static Object alipay(Request r) {
        Map<String, Object> me = user(r.param("userid", ""));
        if (me == null) {
            return Reply.fail("40001", "请先登录");
        }
        if (str(me.get("alipay")).isEmpty()) {
            return Reply.fail("40003", "还没有绑定支付宝");
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("personname", str(me.get("personname")));
        data.put("alipay", str(me.get("alipay")));
        data.put("personid", str(me.get("personid")));
        data.put("total", yuan(money(me.get("cash"))));
        return Reply.ok(data);
    }

    /**
     * userid, code, cash: a withdrawal to the bound Alipay account. After the checks (account, code,
     * amount within the cash) it is refused: paying money out is billing, which cannot be had here.
     */
    static Object withdraw(Request r) {
        Map<String, Object> me = user(r.param("userid", ""));
        if (me == null) {
            return Reply.fail("40001", "请先登录");
        }
        if (str(me.get("alipay")).isEmpty()) {
            return Reply.fail("40003", "还没有绑定支付宝");
        }
        double amount = money(r.param("cash", ""));
        if (amount <= 0) {
            return Reply.fail("40002", "请输入正确的提现金额");
        }
        if (amount > money(me.get("cash"))) {
            return Reply.fail("40005", "可提现金额不足");
        }
        if (!takeCode(r)) {
            return Reply.fail("40006", "验证码错误");
        }
        return Reply.fail("40009", "提现未到账：暂不能向支付宝付款");
    }

    /** Whether the request's code is the last one sent to its user; a code is good once. */
    static boolean takeCode(Request r) {
        Map<String, Object> sent = Store.table("wxpay_codes").get(r.param("userid", ""));
        if (sent == null || !str(sent.get("code")).equals(r.param("code", "").trim())) {
            return false;
        }
        Store.table("wxpay_codes").remove(r.param("userid", ""));
        return true;
    }

    /** Cash withdrawn so far (bills of yuan marked 提现). */
    static double withdrawn(String userid) {
        double out = 0;
        for (Map<String, Object> f : Store.table("flows").values()) {
            if (userid.equals(str(f.get("userid"))) && "提现".equals(f.get("detail"))) {
                out += money(f.get("amount"));
            }
        }
        return out;
    }

    // ---- helpers ----

    /** The user by id, or null. */
    static Map<String, Object> user(String userid) {
        return userid.isEmpty() ? null : Store.users().get(userid);
    }

    /** A course's state, "1" (open) when unset. */
    static String state(Map<String, Object> course) {
        String state = str(course.get("state"));
        return state.isEmpty() ? "1" : state;
    }

    static double money(Object o) {
        try {
            return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String yuan(double amount) {
        return String.format("%.2f", amount);
    }

    static String format(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    /** Records by id, the highest first. */
    static List<Map<String, Object>> newestFirst(Collection<Map<String, Object>> records) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(records);
        list.sort((a, b) -> Long.compare(number(b.get("id")), number(a.get("id"))));
        return list;
    }

    /**
     * One page of rows: the first size records when lastid is empty, else the size records after
     * the one whose id is lastid (none when no record has that id).
     */
    static <T> List<Map<String, Object>> page(List<T> all, Function<T, String> id, String lastid, int size,
                                               Function<T, Map<String, Object>> row) {
        int from = 0;
        if (!lastid.isEmpty()) {
            from = all.size();
            for (int i = 0; i < all.size(); i++) {
                if (lastid.equals(id.apply(all.get(i)))) {
                    from = i + 1;
                }
            }
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (int i = from; i < all.size() && rows.size() < size; i++) {
            rows.add(row.apply(all.get(i)));
        }
        return rows;
    }
}
