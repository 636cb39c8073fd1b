package com.apps.zaiwan.coursedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.apps.zaiwan.main.MainActivity;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.zw.apps.zaiwan.R;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.Store;

/** Data of the course area's tests, put in the stand-in server as its endpoints store it, and their screen helpers. */
public final class Courses {

    private Courses() {
    }

    /** The intent a screen's own start method starts from a plain host activity. */
    public static Intent startedBy(Consumer<Activity> start) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    /** The intent that the row of the personal center (the main screen's last tab) starts. */
    public static Intent fromPersonalCenter(int rowId) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_me).performClick();
        ShadowLooper.idleMainLooper();
        main.get().findViewById(rowId).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.destroy();
        return intent;
    }

    /** The next screen the activity started, which must be of this class. */
    public static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A new user with a phone number and this many coins (玩贝). */
    public static String user(String nickname, long balance) {
        String id = Store.nextId("users");
        Map<String, Object> u = Store.record();
        u.put("userid", id);
        u.put("nickname", nickname);
        u.put("mobile", "147" + String.format("%08d", Long.parseLong(id)));
        u.put("sex", "1");
        u.put("balance", String.valueOf(balance));
        u.put("signdate", Store.today().toString()); // signed in today: no bonus changes the coins
        Store.users().put(id, u);
        return id;
    }

    /** The app's stored login. */
    public static void login(String userid) {
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), PrefKeys.USER_ID, userid);
    }

    /** A skill (isrole "1") or group play ("3") of the owner, priced in coins; returns its rsid. */
    public static String course(String ownerId, String isrole, String name, long price) {
        String id = Store.nextId("skills");
        Map<String, Object> c = Store.record();
        c.put("id", id);
        c.put("userid", ownerId);
        c.put("isrole", isrole);
        c.put("skillname", name);
        c.put("courseinfo", name + "的玩法");
        c.put("coursecontent", name + "须知");
        c.put("paytype", "1");
        c.put("price", String.valueOf(price));
        c.put("pics", Arrays.asList("pic" + id + ".jpg"));
        c.put("groupchatid", "3".equals(isrole) ? "group" + id : "");
        c.put("time", Store.now());
        Store.table("skills").put(id, c);
        return id;
    }

    /** A comment of the user on the course, as the comment endpoint stores it. */
    public static void comment(String rsid, String userid, String text, int stars) {
        String id = "c" + Store.nextId("comments");
        Map<String, Object> c = Store.record();
        c.put("id", id);
        c.put("rsid", rsid);
        c.put("userid", userid);
        c.put("content", text);
        c.put("eval_num", String.valueOf(stars));
        c.put("dt", String.valueOf(Store.now() / 1000));
        Store.table("comments").put(id, c);
    }

    /** An order of the buyer for the course, in the given state (paid in coins); returns its id. */
    public static String order(String rsid, String buyerId, String state) {
        Map<String, Object> course = Store.table("skills").get(rsid);
        String id = Store.nextId("orders");
        Map<String, Object> o = Store.record();
        o.put("id", id);
        o.put("orderid", "O" + id);
        o.put("rsid", rsid);
        o.put("isrole", course.get("isrole"));
        o.put("userid", buyerId);
        o.put("masterid", course.get("userid"));
        o.put("state", state);
        o.put("paytype", "1");
        o.put("price", course.get("price"));
        o.put("cash", "0");
        o.put("createtime", Store.now());
        Store.table("orders").put(id, o);
        return id;
    }
}
