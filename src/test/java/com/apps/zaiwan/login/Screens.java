package com.apps.zaiwan.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.apps.zaiwan.main.MainActivity;
import com.apps.zaiwan.setting.SettingActivity;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.zw.apps.zaiwan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.AccountEndpoints;

/**
 * For the account tests: opens the screens a test goes through (destroyed again by destroyAll, so
 * none stays on EventBus), and makes users of the stand-in server.
 */
public final class Screens {

    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        opened.add(controller);
        return controller.get();
    }

    public <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the screen that from started last, which must be of type. */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return open(type, intent);
    }

    /** Logged out, the "me" tab's button of main opens the login type screen. */
    public LoginTypeActivity loginTypeFromMeTab(MainActivity main) {
        main.findViewById(R.id.tab_me).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.rv_jumplogin).performClick();
        return next(main, LoginTypeActivity.class);
    }

    /** Shows main's "me" tab and returns the personal center in it (other tabs use the same view ids). */
    public static View meTab(MainActivity main) {
        main.findViewById(R.id.tab_me).performClick();
        ShadowLooper.idleMainLooper();
        return main.findViewById(R.id.rl_center);
    }

    /** Logged in, the "me" tab's settings row of main opens the settings. */
    public SettingActivity settingsFromMeTab(MainActivity main) {
        meTab(main).findViewById(R.id.rl_setting).performClick();
        return next(main, SettingActivity.class);
    }

    public void destroyAll() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        opened.clear();
    }

    public static String newMobile() {
        return "139" + (10000000 + ThreadLocalRandom.current().nextInt(90000000));
    }

    /** A new phone user (password "secret1"), stored as the logged-in user as a login stores it. */
    public static Map<String, Object> signIn() {
        Map<String, Object> user = AccountEndpoints.newPhoneUser(newMobile(), "secret1", "玩家" + System.nanoTime() % 100000000);
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.putString(app, PrefKeys.USER_ID, (String) user.get("userid"));
        PrefsHelper.putString(app, PrefKeys.USER_TOKEN, (String) user.get("usertoken"));
        PrefsHelper.putString(app, PrefKeys.USER_PHONE, (String) user.get("mobile"));
        PrefsHelper.putString(app, PrefKeys.NICKNAME, (String) user.get("nickname"));
        return user;
    }
}
