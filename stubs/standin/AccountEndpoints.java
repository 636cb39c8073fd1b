// Stand-in server, account area: phone and third-party login, registration with SMS codes, the
// nickname check, the school search (SchoolSeed), password reset, binding and changing the phone,
// profile edits and the avatar, the profile read by the "me" tab and the chat, feedback and
// reports; the stand-in of WeChat's OAuth2 token service that the login screen's WeChat sign-in
// calls (WeixinAuth); and the site's default share picture (/pics/180zhijiao_1.png, a 180 px square
// in the app's blue, drawn here).
//
// The shared user record, Store.users() keyed by userid (other areas read these fields):
//   userid      the id, a String made by Store.nextId("users"); also the user's chat name
//   mobile      the bound phone ("" for a third-party user who has not bound one)
//   loginpassword  the password of the phone login
//   password    the chat account's password (the login reply's data.password; the chat stand-in
//               makes the account at the first chat login with it)
//   usertoken   the token of the current login; a new one at each login and password reset
//   nickname, headpic (an http URL, "" when none), sex ("1" male, "2" female, "" unset),
//   school (a SchoolSeed id), schoolname, introduce
//   dav         "1" a verified expert, else "0";  isadmin  Boolean
//   balance     玩贝, a numeric String ("0" at first);  eval_num  the average rating, a numeric
//               String ("0" until rated)
//   logintype   "1" phone, "2" WeChat, "3" QQ, "4" Sina Weibo;  openid  the platform's user id
//   time        when the user was made (Store.now())
//
// SMS codes: Store.table("sms_codes") keyed by mobile {mobile, code, time}; a code is printed to the
// server log, lasts 10 minutes and is used up by the request it checks.
// Failure codes (msg says why): 20001 a missing or bad value, 20002 wrong phone or password,
// 20003 wrong or expired SMS code, 20004 phone or nickname taken, 20005 no such user,
// 40002 not logged in (userid/id and usertoken do not match).
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import static standin.FeedEndpoints.str;

public final class AccountEndpoints {

    static final long SMS_LIFETIME = 10 * 60 * 1000L;

    private AccountEndpoints() {
    }

    public static void register() {
        StandInServer.register("/user/login.json", AccountEndpoints::login);
        StandInServer.register("/user/checknickname.json", AccountEndpoints::checkNickname);
        StandInServer.register("/sms/sendsmscodebound.json", r -> sendCode(r, false));
        StandInServer.register("/sms/sendsmscode.json", r -> sendCode(r, true));
        StandInServer.register("/user/registered.json", AccountEndpoints::registerUser);
        StandInServer.register("/user/searchschool.json", r -> Reply.ok(SchoolSeed.search(r.param("school", "").trim())));
        StandInServer.register("/user/altpassword.json", AccountEndpoints::altPassword);
        StandInServer.register("/user/boundmobile.json", r -> setMobile(r, false));
        StandInServer.register("/user/changemobile.json", r -> setMobile(r, true));
        StandInServer.register("/user/altuserinfo.json", AccountEndpoints::altUserInfo);
        StandInServer.register("/user/altuserheadpic.json", AccountEndpoints::altHeadpic);
        StandInServer.register("/profile/userinfo.json", AccountEndpoints::userInfo);
        StandInServer.register("/user/retroaction.json", AccountEndpoints::feedback);
        StandInServer.register("/user/report.json", AccountEndpoints::report);
        StandInServer.register("/sns/oauth2/access_token", AccountEndpoints::wxAccessToken);
        StandInServer.register("/pics/", r -> "/pics/180zhijiao_1.png".equals(r.path) ? Reply.raw("image/png", sharePicture()) : null);
    }

    // ---- for tests ----

    /** Makes a phone user (as registration does) and returns the record. */
    public static Map<String, Object> newPhoneUser(String mobile, String loginpassword, String nickname) {
        synchronized (Store.lock()) {
            Map<String, Object> user = newUser("1", "", nickname);
            user.put("mobile", mobile);
            user.put("loginpassword", loginpassword);
            return user;
        }
    }

    /** The SMS code last sent to mobile and not yet used, or null. */
    public static String smsCode(String mobile) {
        Map<String, Object> sms = Store.table("sms_codes").get(mobile);
        return sms == null ? null : str(sms.get("code"));
    }

    // ---- login and registration ----

    /**
     * Phone: username (the mobile) and password. Third party: logintype ("2" WeChat, "3" QQ,
     * "4" Sina), openid and the platform's token (access_token, or openkey for QQ); a WeChat token
     * must be one this server's token service gave for that openid. The first third-party login
     * makes the user. Each login gets a new usertoken.
     */
    static Object login(Request r) {
        Map<String, Object> user;
        String username = r.param("username", "");
        if (!username.isEmpty() || r.param("logintype", "").isEmpty()) {
            user = byMobile(username);
            if (user == null || !str(user.get("loginpassword")).equals(r.param("password", ""))) {
                return Reply.fail("20002", "手机号或密码错误");
            }
        } else {
            String type = r.param("logintype");
            String openid = r.param("openid", "");
            String token = r.param("access_token", r.param("openkey", ""));
            if (!"2".equals(type) && !"3".equals(type) && !"4".equals(type) || openid.isEmpty() || token.isEmpty()) {
                return Reply.fail("20001", "授权信息不完整");
            }
            if ("2".equals(type)) {
                Map<String, Object> grant = Store.table("wx_tokens").get(token);
                if (grant == null || !openid.equals(grant.get("openid"))) {
                    return Reply.fail("20002", "微信授权已失效，请重新授权");
                }
            }
            user = null;
            for (Map<String, Object> u : Store.users().values()) {
                if (type.equals(u.get("logintype")) && openid.equals(u.get("openid"))) {
                    user = u;
                }
            }
            if (user == null) {
                String platform = "2".equals(type) ? "微信用户" : "3".equals(type) ? "QQ用户" : "微博用户";
                user = newUser(type, openid, null);
                user.put("nickname", platform + user.get("userid"));
            }
        }
        user.put("usertoken", newToken());
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("userid", user.get("userid"));
        data.put("password", user.get("password"));
        data.put("usertoken", user.get("usertoken"));
        data.put("headpic", user.get("headpic"));
        data.put("nickname", user.get("nickname"));
        data.put("dav", user.get("dav"));
        data.put("isadmin", Boolean.TRUE.equals(user.get("isadmin")));
        data.put("mobile", user.get("mobile"));
        return Reply.ok(data);
    }

    /** nickname: data true when it can be taken (not empty, at most 15 characters, not in use). */
    static Object checkNickname(Request r) {
        Map<String, Object> refusal = nicknameRefusal(r.param("nickname", "").trim(), null);
        return refusal != null ? refusal : Reply.ok(Boolean.TRUE);
    }

    /**
     * mobile: makes a 6-digit code, keeps it and prints it to the log. forReset (password reset):
     * the phone must be registered; otherwise (registration, binding, changing) it must not be.
     */
    static Object sendCode(Request r, boolean forReset) {
        String mobile = r.param("mobile", "").trim();
        if (!mobile.matches("1\\d{10}")) {
            return Reply.fail("20001", "请输入正确的手机号");
        }
        if (forReset && byMobile(mobile) == null) {
            return Reply.fail("20005", "该手机号未注册");
        }
        if (!forReset && byMobile(mobile) != null) {
            return Reply.fail("20004", "该手机号已被注册");
        }
        String code = String.valueOf(100000 + ThreadLocalRandom.current().nextInt(900000));
        Map<String, Object> sms = Store.record();
        sms.put("mobile", mobile);
        sms.put("code", code);
        sms.put("time", Store.now());
        Store.table("sms_codes").put(mobile, sms);
        StandInServer.log("SMS to " + mobile + ": 验证码 " + code);
        return Reply.ok();
    }

    /**
     * POST username (mobile), password, code (the SMS code), nickname, sex, school (a SchoolSeed
     * id or ""), pics (the avatar's upload keys "/k1|/k2", optional).
     */
    static Object registerUser(Request r) {
        String mobile = r.param("username", "").trim();
        String password = r.param("password", "");
        String nickname = r.param("nickname", "").trim();
        if (!mobile.matches("1\\d{10}")) {
            return Reply.fail("20001", "请输入正确的手机号");
        }
        if (password.length() < 6) {
            return Reply.fail("20001", "密码至少6位");
        }
        if (byMobile(mobile) != null) {
            return Reply.fail("20004", "该手机号已被注册");
        }
        Map<String, Object> refusal = nicknameRefusal(nickname, null);
        if (refusal != null) {
            return refusal;
        }
        if (!useCode(mobile, r.param("code", ""))) {
            return Reply.fail("20003", "验证码错误或已过期");
        }
        Map<String, Object> user = newUser("1", "", nickname);
        user.put("mobile", mobile);
        user.put("loginpassword", password);
        String sex = r.param("sex", "");
        user.put("sex", "1".equals(sex) || "2".equals(sex) ? sex : "");
        String school = r.param("school", "");
        if (SchoolSeed.name(school) != null) {
            user.put("school", school);
            user.put("schoolname", SchoolSeed.name(school));
        }
        user.put("headpic", firstPicUrl(r.param("pics", "")));
        user.put("usertoken", newToken());
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("userid", user.get("userid"));
        data.put("usertoken", user.get("usertoken"));
        data.put("nickname", user.get("nickname"));
        data.put("headpic", user.get("headpic"));
        data.put("password", user.get("password"));
        data.put("dav", user.get("dav"));
        return Reply.ok(data);
    }

    // ---- password and phone ----

    /**
     * password, and either mobile + code (a forgotten password) or userid + usertoken (logged in).
     * Sets the login password; replies the new usertoken.
     */
    static Object altPassword(Request r) {
        String password = r.param("password", "");
        Map<String, Object> user;
        if (!r.param("mobile", "").isEmpty()) {
            user = byMobile(r.param("mobile").trim());
            if (user == null) {
                return Reply.fail("20005", "该手机号未注册");
            }
            if (password.length() < 6) {
                return Reply.fail("20001", "密码至少6位");
            }
            if (!useCode(str(user.get("mobile")), r.param("code", ""))) {
                return Reply.fail("20003", "验证码错误或已过期");
            }
        } else {
            user = loggedIn(r.param("userid", ""), r);
            if (user == null) {
                return Reply.fail("40002", "登录已失效，请重新登录");
            }
            if (password.length() < 6) {
                return Reply.fail("20001", "密码至少6位");
            }
        }
        user.put("loginpassword", password);
        user.put("usertoken", newToken());
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("usertoken", user.get("usertoken"));
        return Reply.done("密码修改成功", data);
    }

    /**
     * userid, usertoken, mobile (the new phone), code (sent to it), password. Binding: the user has
     * no phone yet, and password becomes the login password. Changing: the user has one, and
     * password must be the login password.
     */
    static Object setMobile(Request r, boolean change) {
        Map<String, Object> user = loggedIn(r.param("userid", ""), r);
        if (user == null) {
            return Reply.fail("40002", "登录已失效，请重新登录");
        }
        String mobile = r.param("mobile", "").trim();
        String password = r.param("password", "");
        boolean hasPhone = !str(user.get("mobile")).isEmpty();
        if (!change && hasPhone) {
            return Reply.fail("20001", "已绑定手机号");
        }
        if (change && !hasPhone) {
            return Reply.fail("20001", "还没有绑定手机号");
        }
        if (!mobile.matches("1\\d{10}")) {
            return Reply.fail("20001", "请输入正确的手机号");
        }
        if (byMobile(mobile) != null) {
            return Reply.fail("20004", "该手机号已被注册");
        }
        if (change ? !str(user.get("loginpassword")).equals(password) : password.length() < 6) {
            return Reply.fail(change ? "20002" : "20001", change ? "登录密码错误" : "密码至少6位");
        }
        if (!useCode(mobile, r.param("code", ""))) {
            return Reply.fail("20003", "验证码错误或已过期");
        }
        user.put("mobile", mobile);
        if (!change) {
            user.put("loginpassword", password);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("mobile", mobile);
        return Reply.done(change ? "更换手机号成功" : "绑定手机号成功", data);
    }

    // ---- profile ----

    /**
     * id (the userid), usertoken, and any of nickname, sex ("1"/"2"), school (a SchoolSeed id),
     * introduce. Replies the profile fields after the change.
     */
    static Object altUserInfo(Request r) {
        Map<String, Object> user = loggedIn(r.param("id", ""), r);
        if (user == null) {
            return Reply.fail("40002", "登录已失效，请重新登录");
        }
        String nickname = r.param("nickname");
        if (nickname != null) {
            Map<String, Object> refusal = nicknameRefusal(nickname.trim(), str(user.get("userid")));
            if (refusal != null) {
                return refusal;
            }
        }
        String sex = r.param("sex");
        if (sex != null && !"1".equals(sex) && !"2".equals(sex)) {
            return Reply.fail("20001", "性别不正确");
        }
        String school = r.param("school");
        if (school != null && SchoolSeed.name(school) == null) {
            return Reply.fail("20001", "没有这所学校");
        }
        String introduce = r.param("introduce");
        if (introduce != null && introduce.length() > 200) {
            return Reply.fail("20001", "个人介绍不能超过200字");
        }
        if (nickname != null) {
            user.put("nickname", nickname.trim());
        }
        if (sex != null) {
            user.put("sex", sex);
        }
        if (school != null) {
            user.put("school", school);
            user.put("schoolname", SchoolSeed.name(school));
        }
        if (introduce != null) {
            user.put("introduce", introduce);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        for (String field : new String[]{"nickname", "sex", "school", "schoolname", "introduce"}) {
            data.put(field, str(user.get(field)));
        }
        return Reply.ok(data);
    }

    /** POST id, usertoken, pics (upload keys "/k1|/k2"): the first becomes the avatar; data is its URL. */
    static Object altHeadpic(Request r) {
        Map<String, Object> user = loggedIn(r.param("id", ""), r);
        if (user == null) {
            return Reply.fail("40002", "登录已失效，请重新登录");
        }
        String url = firstPicUrl(r.param("pics", ""));
        if (url.isEmpty()) {
            return Reply.fail("20001", "请选择头像");
        }
        user.put("headpic", url);
        return Reply.ok(url);
    }

    /** userid: the user's profile. */
    static Object userInfo(Request r) {
        Map<String, Object> user = Store.users().get(r.param("userid", ""));
        if (user == null) {
            return Reply.fail("20005", "用户不存在");
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("userid", user.get("userid"));
        for (String field : new String[]{"headpic", "nickname", "introduce", "sex", "schoolname", "school"}) {
            data.put(field, str(user.get(field)));
        }
        data.put("balance", FeedEndpoints.count(user.get("balance")));
        data.put("dav", FeedEndpoints.dav(user));
        data.put("eval_num", ProfileEndpoints.first(user.get("eval_num"), "0"));
        return Reply.ok(data);
    }

    // ---- feedback and reports ----

    /** userid, service ("0" a suggestion, "1" a complaint), content: kept in table "feedback". */
    static Object feedback(Request r) {
        String content = r.param("content", "").trim();
        if (content.isEmpty()) {
            return Reply.fail("20001", "请输入反馈内容");
        }
        Map<String, Object> record = Store.record();
        String id = Store.nextId("feedback");
        record.put("id", id);
        record.put("userid", r.param("userid", ""));
        record.put("service", "1".equals(r.param("service")) ? "1" : "0");
        record.put("content", content);
        record.put("time", Store.now());
        Store.table("feedback").put(id, record);
        return Reply.ok();
    }

    /**
     * type ("1".."5", the reason), and userid (a user reported) or rsid and isrole (content
     * reported): kept in table "reports".
     */
    static Object report(Request r) {
        String type = r.param("type", "");
        if (!type.matches("[1-5]")) {
            return Reply.fail("20001", "请选择举报原因");
        }
        String userid = r.param("userid", "");
        String rsid = r.param("rsid", "");
        if (userid.isEmpty() && rsid.isEmpty()) {
            return Reply.fail("20001", "举报对象不存在");
        }
        if (!userid.isEmpty() && !Store.users().containsKey(userid)) {
            return Reply.fail("20005", "用户不存在");
        }
        Map<String, Object> record = Store.record();
        String id = Store.nextId("reports");
        record.put("id", id);
        record.put("type", type);
        record.put("userid", userid);
        record.put("rsid", rsid);
        record.put("isrole", r.param("isrole", ""));
        record.put("time", Store.now());
        Store.table("reports").put(id, record);
        return Reply.done("举报成功，我们会尽快处理", null);
    }

    // ---- WeChat's token service (stand-in) ----

    /**
     * appid, secret, code, grant_type=authorization_code, as WeChat's OAuth2 access_token service
     * takes them; replies {access_token, expires_in, refresh_token, openid, scope} or
     * {errcode, errmsg}. A code is good once. The stand-in WeChat client's code is the WeChat
     * user's part (all but the last 8 characters, the same at each login of that user) followed
     * by 8 random characters; the openid is made from the app id and the user's part, so one
     * WeChat user always has the same openid in one app. Grants are kept in table "wx_tokens".
     */
    static Object wxAccessToken(Request r) {
        String appid = r.param("appid", "");
        String code = r.param("code", "");
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        if (appid.isEmpty() || r.param("secret", "").isEmpty()) {
            reply.put("errcode", 41002);
            reply.put("errmsg", "appid or secret missing");
            return reply;
        }
        if (code.isEmpty() || !"authorization_code".equals(r.param("grant_type"))) {
            reply.put("errcode", 40029);
            reply.put("errmsg", "invalid code");
            return reply;
        }
        if (Store.table("wx_codes").containsKey(code)) {
            reply.put("errcode", 40163);
            reply.put("errmsg", "code been used");
            return reply;
        }
        Store.table("wx_codes").put(code, Store.record());
        String userPart = code.length() > 8 ? code.substring(0, code.length() - 8) : code;
        String openid = "o" + sha1(appid + ":" + userPart).substring(0, 27);
        String token = newToken();
        Map<String, Object> grant = Store.record();
        grant.put("openid", openid);
        grant.put("appid", appid);
        grant.put("time", Store.now());
        Store.table("wx_tokens").put(token, grant);
        reply.put("access_token", token);
        reply.put("expires_in", 7200);
        reply.put("refresh_token", newToken());
        reply.put("openid", openid);
        reply.put("scope", "snsapi_userinfo");
        return reply;
    }

    /** The default share picture: a 180 px square in the app's blue (#2A9DF4), as PNG (tests use it as a photo). */
    public static byte[] sharePicture() {
        return PublishEndpoints.png(180, 0x2A9DF4);
    }

    // ---- helpers ----

    /** A new user of logintype with an openid (third party) and nickname, in Store.users(). */
    static Map<String, Object> newUser(String logintype, String openid, String nickname) {
        String userid = Store.nextId("users");
        Map<String, Object> user = Store.record();
        user.put("userid", userid);
        user.put("mobile", "");
        user.put("loginpassword", "");
        user.put("password", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        user.put("usertoken", newToken());
        user.put("nickname", nickname != null ? nickname : "");
        user.put("headpic", "");
        user.put("sex", "");
        user.put("school", "");
        user.put("schoolname", "");
        user.put("introduce", "");
        user.put("dav", "0");
        user.put("isadmin", Boolean.FALSE);
        user.put("balance", "0");
        user.put("eval_num", "0");
        user.put("logintype", logintype);
        user.put("openid", openid);
        user.put("time", Store.now());
        Store.users().put(userid, user);
        return user;
    }

    static Map<String, Object> byMobile(String mobile) {
        if (mobile.isEmpty()) {
            return null;
        }
        for (Map<String, Object> user : Store.users().values()) {
            if (mobile.equals(user.get("mobile"))) {
                return user;
            }
        }
        return null;
    }

    /** The user userid when the request's usertoken is theirs, else null. */
    static Map<String, Object> loggedIn(String userid, Request r) {
        Map<String, Object> user = Store.users().get(userid);
        String token = r.param("usertoken", "");
        return user != null && !token.isEmpty() && token.equals(user.get("usertoken")) ? user : null;
    }

    /** A refusal when nickname cannot be taken (by anyone but self), else null. */
    static Map<String, Object> nicknameRefusal(String nickname, String self) {
        if (nickname.isEmpty()) {
            return Reply.fail("20001", "请输入昵称");
        }
        if (nickname.length() > 15) {
            return Reply.fail("20001", "昵称不能超过15个字");
        }
        for (Map<String, Object> user : Store.users().values()) {
            if (nickname.equals(user.get("nickname")) && !user.get("userid").equals(self)) {
                return Reply.fail("20004", "该昵称已被使用");
            }
        }
        return null;
    }

    /** Whether code is the live SMS code of mobile; a matching code is used up. */
    static boolean useCode(String mobile, String code) {
        Map<String, Object> sms = Store.table("sms_codes").get(mobile);
        if (sms == null || code.isEmpty() || !code.trim().equals(sms.get("code"))
                || Store.now() - ((Number) sms.get("time")).longValue() > SMS_LIFETIME) {
            return false;
        }
        Store.table("sms_codes").remove(mobile);
        return true;
    }

    /** The http URL of the first of the upload keys "/k1|/k2" (or of a URL given), or "". */
    static String firstPicUrl(String pics) {
        for (String key : pics.split("\\|")) {
            if (!key.trim().replaceAll("^/+", "").isEmpty()) {
                return FeedEndpoints.url(key.trim());
            }
        }
        return "";
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
