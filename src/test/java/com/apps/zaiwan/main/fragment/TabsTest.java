/*
 * Checks which screen the publish and messages tabs of MainActivity start, logged out and logged
 * in. It reads the intents MainActivity records rather than opening the started screens. Screens
 * opens MainActivity and destroys it after each test.
 */
package com.apps.zaiwan.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.apps.zaiwan.login.LoginTypeActivity;
import com.apps.zaiwan.login.Screens;
import com.apps.zaiwan.main.MainActivity;
import com.apps.zaiwan.publish.category.CategoryActivity;
import com.apps.zaiwan.publish.playing.PublishPlayingActivity;
import com.apps.zaiwan.publish.togetherplay.TogetherPlayActivity;
import com.zw.apps.zaiwan.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private final Screens screens = new Screens();

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    @After
    public void close() {
        screens.destroyAll();
    }

    private MainActivity mainOnTab(int tabId) {
        MainActivity main = screens.open(MainActivity.class);
        main.findViewById(tabId).performClick();
        // The tab's fragment is attached once the main looper idles, so its buttons can then be
        // found on main.
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static String started(MainActivity main) {
        // getNextStartedActivity takes the intent off the recorded queue, so each call sees the
        // screen started by the click just before it.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void publishTabAsksForALoginThenOpensThePublishScreens() {
        MainActivity main = mainOnTab(R.id.tab_publish);
        main.findViewById(R.id.iv_publish_skill).performClick();
        // Logged out, the skill button sends the user to LoginTypeActivity instead of publishing.
        assertEquals(LoginTypeActivity.class.getName(), started(main));

        // Storing a user straight into the preferences is enough for the same button to go on to
        // CategoryActivity, started for a result with type 1007.
        Screens.signIn();
        main.findViewById(R.id.iv_publish_skill).performClick();
        ShadowActivity.IntentForResult category = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CategoryActivity.class.getName(), category.intent.getComponent().getClassName());
        assertEquals(1007, category.intent.getIntExtra("type", 0));
        main.findViewById(R.id.iv_publish_together).performClick();
        assertEquals(TogetherPlayActivity.class.getName(), started(main));
        main.findViewById(R.id.iv_publish_playing).performClick();
        assertEquals(PublishPlayingActivity.class.getName(), started(main));
    }

    @Test
    public void messagesTabLoggedOutOpensTheLoginTypeScreen() {
        MainActivity main = mainOnTab(R.id.tab_message);
        main.findViewById(R.id.rv_jumplogin).performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginTypeActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login screen is started for a result under LoginTypeActivity's own request code.
        assertEquals(LoginTypeActivity.requestCode, login.requestCode);
    }
}
