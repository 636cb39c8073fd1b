package com.zw.apps.zaiwan.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.apps.zaiwan.chat.easemob.chatui.ChatHelper;
import com.apps.zaiwan.login.LoginTypeActivity;
import com.apps.zaiwan.login.Screens;
import com.apps.zaiwan.main.MainActivity;
import com.easemob.chat.StandInChatServer;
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
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private final Screens screens = new Screens();

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    @After
    public void close() {
        screens.destroyAll();
    }

    @Test
    public void weChatSignInHandsTheCodeBackAndLogsIn() {
        StandInChatServer.reset();
        ChatHelper.getInstance().init(RuntimeEnvironment.getApplication());
        MainActivity main = screens.open(MainActivity.class);
        LoginTypeActivity type = screens.loginTypeFromMeTab(main);
        type.findViewById(R.id.iv_wechatlogin).performClick();
        WXEntryActivity reply = screens.next(type, WXEntryActivity.class);
        assertTrue(reply.isFinishing());

        // Request answers are posted back to the main looper, so the test idles it until the login
        // screen finishes before reading preferences.
        Waits.until(type::isFinishing);
        // The user is found by the id the login saved; if that id is missing from the store, the
        // map is null and the next line throws.
        Map<String, Object> user = Store.users().get(PrefsHelper.getString(type, PrefKeys.USER_ID));
        assertEquals("2", user.get("logintype"));
        assertEquals(user.get("usertoken"), PrefsHelper.getString(type, PrefKeys.USER_TOKEN));
        assertTrue(main.findViewById(R.id.rv_jumplogin) == null);
    }
}
