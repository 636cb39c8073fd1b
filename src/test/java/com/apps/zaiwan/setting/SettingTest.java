/*
 * Drives the settings screen reached from the main screen's me tab, for a user signed in to the
 * app and logged in to the chat service. The first test flips the push notification box twice,
 * checking the stored preference and the push service after each click, then logs out; the second
 * follows the two about rows and checks each new screen's title.
 */
package com.apps.zaiwan.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.apps.zaiwan.about.AboutActivity;
import com.apps.zaiwan.login.LoginTypeActivity;
import com.apps.zaiwan.login.Screens;
import com.apps.zaiwan.main.MainActivity;
import com.apps.zaiwan.wanbei.DescWanbeiActivity;
import com.baidu.android.pushservice.PushManager;
import com.easemob.chat.EMChatManager;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private final Screens screens = new Screens();

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    @After
    public void close() {
        screens.destroyAll();
    }

    /**
     * Reads the title bar text of any screen built on PlayingTitleAcitivty.
     */
    private static String title(PlayingTitleAcitivty activity) {
        return activity.getTitleView().getTextView().getText().toString();
    }

    @Test
    public void pushSwitchesOffAndOnThenLogoutReturnsToTheLoginScreen() {
        Map<String, Object> user = Screens.signIn();
        // The chat login completes asynchronously, so the test waits until the chat manager
        // reports this userid before opening any screen.
        EMChatManager.getInstance().login((String) user.get("userid"), (String) user.get("password"), null);
        Waits.until(() -> user.get("userid").equals(EMChatManager.getInstance().getCurrentUser()));
        MainActivity main = screens.open(MainActivity.class);
        SettingActivity setting = screens.settingsFromMeTab(main);
        assertEquals(user.get("mobile"), ((TextView) setting.findViewById(R.id.tv_bind_phone_text)).getText().toString());

        assertFalse(((CheckBox) setting.findViewById(R.id.cb_notify)).isChecked());
        assertFalse(PushManager.isPushEnabled(setting));
        // Each click flips the box: the first stores "2" for PUSH_SWITCH and turns push on, the
        // second stores "1" and turns it off.
        setting.findViewById(R.id.cb_notify).performClick();
        assertEquals("2", PrefsHelper.getString(setting, PrefKeys.PUSH_SWITCH));
        assertTrue(PushManager.isPushEnabled(setting));
        setting.findViewById(R.id.cb_notify).performClick();
        assertEquals("1", PrefsHelper.getString(setting, PrefKeys.PUSH_SWITCH));
        assertFalse(PushManager.isPushEnabled(setting));

        // Logging out finishes settings, starts the login type screen, empties the stored user id
        // and logs the chat user out; the main screen left behind then holds the login jump row.
        setting.findViewById(R.id.rv_exit).performClick();
        Waits.until(setting::isFinishing);
        screens.next(setting, LoginTypeActivity.class);
        assertEquals("", PrefsHelper.getString(setting, PrefKeys.USER_ID));
        assertNull(EMChatManager.getInstance().getCurrentUser());
        assertNotNull(main.findViewById(R.id.rv_jumplogin));
    }

    @Test
    public void aboutUsAndAboutWanbeiOpenFromTheSettings() {
        Screens.signIn();
        SettingActivity setting = screens.settingsFromMeTab(screens.open(MainActivity.class));
        setting.findViewById(R.id.rl_aboutus).performClick();
        assertEquals("关于我们", title(screens.next(setting, AboutActivity.class)));
        setting.findViewById(R.id.rl_about_wanbei).performClick();
        // The expected title comes from the app's own string resource rather than a literal.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.about_wanbei),
                title(screens.next(setting, DescWanbeiActivity.class)));
    }
}
