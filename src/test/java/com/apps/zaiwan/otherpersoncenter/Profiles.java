package com.apps.zaiwan.otherpersoncenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.zaiwan.main.MainActivity;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.util.ArrayList;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.AccountEndpoints;
import standin.Store;

/** Shared setup of the profile area's tests: users, items and orders on the stand-in server, and the "me" tab rows. */
public final class Profiles {

    private Profiles() {
    }

    /** A new user on the stand-in server; its userid. */
    public static String user(String nickname) {
        return (String) AccountEndpoints.newPhoneUser("", "secret", nickname).get("userid");
    }

    /** A new user, logged in on the device. */
    public static String login(String nickname) {
        String id = user(nickname);
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), PrefKeys.USER_ID, id);
        return id;
    }

    /** A published item (isrole "1" skill, "2" playing post, "3" group play) of the user. */
    public static Map<String, Object> item(String userid, String isrole, String name) {
        Map<String, Object> item = Store.record();
        String id = Store.nextId("skills");
        item.put("id", id);
        item.put("userid", userid);
        item.put("isrole", isrole);
        item.put("skillname", name);
        item.put("content", name);
        item.put("pics", "http://127.0.0.1:1/" + id + ".jpg");
        item.put("time", Store.now());
        Store.table("skills").put(id, item);
        return item;
    }

    /** An order of the learner for the skill, in the state. */
    public static Map<String, Object> order(String learner, Map<String, Object> skill, String state) {
        Map<String, Object> order = Store.record();
        String id = Store.nextId("orders");
        order.put("id", id);
        order.put("rsid", skill.get("id"));
        order.put("isrole", skill.get("isrole"));
        order.put("userid", learner);
        order.put("masterid", skill.get("userid"));
        order.put("state", state);
        order.put("createtime", Store.now());
        Store.table("orders").put(id, order);
        return order;
    }

    /** Opens the main screen's "me" tab, taps the row and sets up the screen it starts. */
    public static <T extends Activity> ActivityController<T> fromCenter(int row) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_me).performClick();
        ShadowLooper.idleMainLooper();
        main.get().findViewById(row).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.destroy();
        return start(next);
    }

    /** Sets up the screen an intent starts. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().visible();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The row the list shows at position, scrolled into view and laid out. */
    public static View shown(ListView list, int position) {
        Waits.until(() -> list.getChildCount() > 0 && list.getAdapter().getCount() > position);
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
        }
        Waits.until(() -> position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** userid follows whom, as the follow endpoint stores it. */
    public static void follow(String userid, String whom) {
        Map<String, Object> concern = Store.record();
        String id = Store.nextId("concerns");
        concern.put("id", id);
        concern.put("userid", userid);
        concern.put("concernuserid", whom);
        concern.put("time", Store.now());
        Store.table("concerns").put(id, concern);
    }

    /** Whether userid follows whom on the server (read from a copy, as the server may be writing). */
    public static boolean follows(String userid, String whom) {
        for (Map<String, Object> c : new ArrayList<Map<String, Object>>(Store.table("concerns").values())) {
            if (userid.equals(c.get("userid")) && whom.equals(c.get("concernuserid"))) {
                return true;
            }
        }
        return false;
    }

    /** The text of a view in a row. */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
