package com.apps.zaiwan.otherpersoncenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.apps.zaiwan.main.MainActivity;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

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
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> fromCenter(int row) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_me).performClick();
        ShadowLooper.idleMainLooper();
        main.get().findViewById(row).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.destroy();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next)
                    .setup().visible();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the list shows count rows, and returns the row views. */
    public static View row(ListView list, int index) {
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > index);
        ViewGroup parent = list;
        return list.getAdapter().getView(index, null, parent);
    }
}
