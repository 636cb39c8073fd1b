/*
 * Drives the login flow through Robolectric screens against StandInServer and StandInChatServer:
 * each test opens MainActivity, goes from the logged-out "me" tab to LoginTypeActivity, then signs
 * in by phone or with the QQ and Weibo buttons. Results are checked in three places: the
 * preferences read through PrefsHelper, the current chat user of EMChatManager, and which views
 * the "me" tab shows. Screens keeps every activity it opens so close can destroy them after each
 * test. The main field is set only by loginTypeFromMeTab, which each test calls before it reads
 * main.
 */
package com.apps.zaiwan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.apps.zaiwan.chat.easemob.chatui.ChatHelper;
import com.apps.zaiwan.main.MainActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.StandInChatServer;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AccountEndpoints;
import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Screens screens = new Screens();
    private MainActivity main;

    @BeforeClass
    public static void server() {
        // Runs once for the class, before any test sends a request.
        StandInServer.ensureStarted();
    }

    @Before
    public void loggedOutChat() {
        // Resetting the chat server and re-initialising ChatHelper before each test makes every
        // test begin with no chat user, which the phone test's EMChatManager check relies on.
        StandInChatServer.reset();
        ChatHelper.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        screens.destroyAll();
    }

    /** Logged out, the "me" tab's button opens the login type screen. */
    private LoginTypeActivity loginTypeFromMeTab() {
        main = screens.open(MainActivity.class);
        LoginTypeActivity type = screens.loginTypeFromMeTab(main);
        // The login type screen must be started for a result under its own request code; a plain
        // start would not pass this check.
        assertEquals(LoginTypeActivity.requestCode, shadowOf(main).getNextStartedActivityForResult().requestCode);
        return type;
    }

    private String userId() {
        return PrefsHelper.getString(RuntimeEnvironment.getApplication(), PrefKeys.USER_ID);
    }

    private void assertMeTabLoggedIn() {
        // Logged in, the tab has no rv_jumplogin button and shows the settings row rl_setting
        // instead; logged out it is the other way round, as the wrong-password test checks.
        assertNull(main.findViewById(R.id.rv_jumplogin));
        assertNotNull(main.findViewById(R.id.rl_setting));
    }

    @Test
    public void phoneLoginFromTheMeTabStoresTheUserAndShowsThePersonalCenter() {
        String mobile = Screens.newMobile();
        // Registers the user on the server before any screen opens, so the login has an account to
        // match; the returned map holds the userid and usertoken the login must store.
        Map<String, Object> user = AccountEndpoints.newPhoneUser(mobile, "secret1", "小明" + mobile);
        LoginTypeActivity type = loginTypeFromMeTab();
        type.findViewById(R.id.rv_login).performClick();
        LoginActivity login = screens.next(type, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.rv_login).performClick();

        // The login is answered asynchronously, so the test polls until LoginActivity finishes;
        // the type screen under it must have finished with it.
        Waits.until(login::isFinishing);
        assertTrue(type.isFinishing());
        assertEquals(user.get("userid"), userId());
        assertEquals(user.get("usertoken"), PrefsHelper.getString(login, PrefKeys.USER_TOKEN));
        assertEquals(mobile, PrefsHelper.getString(login, PrefKeys.USER_PHONE));
        assertEquals(user.get("userid"), EMChatManager.getInstance().getCurrentUser());
        assertMeTabLoggedIn();
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingIsStored() {
        String mobile = Screens.newMobile();
        AccountEndpoints.newPhoneUser(mobile, "secret1", "小红" + mobile);
        LoginTypeActivity type = loginTypeFromMeTab();
        type.findViewById(R.id.rv_login).performClick();
        LoginActivity login = screens.next(type, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret2");
        login.findViewById(R.id.rv_login).performClick();

        Waits.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // When the server refuses the password, nothing is written under USER_ID and the me tab
        // still offers its login button.
        assertEquals("", userId());
        assertNotNull(main.findViewById(R.id.rv_jumplogin));
    }

    @Test
    public void qqAndWeiboSignInMakeAUserOfTheirPlatformAndLogIn() {
        LoginTypeActivity type = loginTypeFromMeTab();
        type.findViewById(R.id.iv_qqlogin).performClick();
        Waits.until(type::isFinishing);
        // The QQ button makes a new server user whose logintype is 3, looked up through the id the
        // login stored.
        assertEquals("3", Store.users().get(userId()).get("logintype"));
        assertMeTabLoggedIn();
        // The QQ user's centre answers first, so its reply cannot overwrite the Weibo user's nickname.
        Waits.until(() -> main.findViewById(R.id.ll_centerperson).getVisibility() == View.VISIBLE);

        main.showActionSheet();
        // The chat is logged out before the second sign-in so that the Weibo user becomes the
        // current chat user; this second LoginTypeActivity is opened directly, not from the tab.
        EMChatManager.getInstance().logout();
        LoginTypeActivity again = screens.open(LoginTypeActivity.class);
        again.findViewById(R.id.iv_sinalogin).performClick();
        Waits.until(again::isFinishing);
        Map<String, Object> weiboUser = Store.users().get(userId());
        assertEquals("4", weiboUser.get("logintype"));
        assertEquals(weiboUser.get("nickname"), PrefsHelper.getString(again, PrefKeys.NICKNAME));
        assertEquals(weiboUser.get("userid"), EMChatManager.getInstance().getCurrentUser());
    }
}
