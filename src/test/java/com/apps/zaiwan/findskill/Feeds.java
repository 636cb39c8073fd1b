package com.apps.zaiwan.findskill;

import android.content.Context;

import com.google.gson.Gson;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.AccountEndpoints;
import standin.client.HttpCall;

/** Shared setup of the feed area's tests: users and items on the stand-in server, as its endpoints make them. */
public final class Feeds {

    private Feeds() {
    }

    /** A new user of the stand-in server, of sex "1" (man) or "2" (woman). */
    public static Map<String, Object> user(String nickname, String sex) {
        Map<String, Object> user = AccountEndpoints.newPhoneUser("", "secret", nickname);
        user.put("sex", sex);
        return user;
    }

    /** Logs the user in on the device, as the login screen stores it. */
    public static void login(Context context, Map<String, Object> user) {
        PrefsHelper.putString(context, PrefKeys.USER_ID, (String) user.get("userid"));
        PrefsHelper.putString(context, PrefKeys.USER_TOKEN, (String) user.get("usertoken"));
    }

    /** Publishes a skill through the stand-in's publish endpoint, as the publish service posts it; its show id. */
    public static String publish(Map<String, Object> user, String skillid, String title, String... pics) throws Exception {
        return (String) post("/skill/releaseskills.json", "userid", user.get("usertoken"), "skillid", skillid,
                "skillname", title, "timelength", "2", "paytype", "1", "price", "5", "courseinfo", title,
                "coursecontent", "自带装备", "area", "北京", "area_poi", "39.915,116.404", "pics", String.join("|", pics)).get("id");
    }

    /** The user likes the item, through the feed's like endpoint. */
    public static void like(Map<String, Object> user, String id) throws Exception {
        post("/skill/altlike.json", "userid", user.get("userid"), "showid", id);
    }

    /** Posts the name/value pairs to the stand-in server; the reply's data. */
    private static Map<?, ?> post(String path, Object... pairs) throws Exception {
        List<String[]> form = new ArrayList<String[]>();
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(new String[]{(String) pairs[i], (String) pairs[i + 1]});
        }
        String body = HttpCall.send(ServerConfig.BASE_URL + path, HttpCall.encode(form), null).body;
        return (Map<?, ?>) new Gson().fromJson(body, Map.class).get("data");
    }
}
