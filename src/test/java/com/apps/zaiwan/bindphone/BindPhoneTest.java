/*
 * Runs the phone binding screens, reached from the settings of the "me" tab, against the server
 * started in server(). The Screens helper opens activities and follows the ones they start, and
 * close() destroys all of them after each test. submit() types a number, asks for a code, waits
 * until AccountEndpoints has issued a code for that number, types that code and the password, and
 * presses next. The tests cover binding when no phone is stored, a code request to an unreachable
 * server, and changing a bound phone, where a wrong password keeps the screen open.
 */
package com.apps.zaiwan.bindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.apps.zaiwan.login.Screens;
import com.apps.zaiwan.main.MainActivity;
import com.apps.zaiwan.setting.SettingActivity;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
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
import org.robolectric.shadows.ShadowToast;

import standin.AccountEndpoints;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    private final Screens screens = new Screens();

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    @After
    public void close() {
        // Destroys every activity the test opened, so screens from one test are not left running
        // into the next.
        screens.destroyAll();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Asks for a code for mobile, then submits it with password. */
    private static void submit(BindActivity bind, String mobile, String password) {
        type(bind, R.id.et_phone, mobile);
        bind.findViewById(R.id.tv_countdown).performClick();
        // The code is read from the server's record of issued codes rather than received by SMS.
        Waits.until(() -> AccountEndpoints.smsCode(mobile) != null);
        type(bind, R.id.et_code, AccountEndpoints.smsCode(mobile));
        type(bind, R.id.et_password, password);
        bind.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void aUserWithoutAPhoneBindsOneFromTheSettings() {
        Map<String, Object> user = Screens.signIn();
        // Clears the phone both on the server record and in local prefs, so settings treats the
        // user as unbound and opens BindActivity directly.
        user.put("mobile", "");
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), PrefKeys.USER_PHONE, "");
        SettingActivity setting = screens.settingsFromMeTab(screens.open(MainActivity.class));
        setting.findViewById(R.id.rl_bind_phone).performClick();
        BindActivity bind = screens.next(setting, BindActivity.class);
        // The title tells the bind mode apart from the change mode checked in the third test.
        assertEquals("绑定手机号", bind.getTitleView().getTextView().getText().toString());
        String mobile = Screens.newMobile();
        submit(bind, mobile, "secret2");

        Waits.until(bind::isFinishing);
        assertEquals("绑定手机号成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, PrefsHelper.getString(bind, PrefKeys.USER_PHONE));
        assertEquals(mobile, user.get("mobile"));
        // The password typed while binding becomes the user's login password on the server.
        assertEquals("secret2", user.get("loginpassword"));
    }

    @Test
    public void withoutANetworkTheCodeRequestFailsVisiblyAndTheCodeCanBeAskedAgain() {
        Screens.signIn();
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), PrefKeys.USER_PHONE, "");
        SettingActivity setting = screens.settingsFromMeTab(screens.open(MainActivity.class));
        setting.findViewById(R.id.rl_bind_phone).performClick();
        BindActivity bind = screens.next(setting, BindActivity.class);
        type(bind, R.id.et_phone, Screens.newMobile());
        String server = ServerConfig.BASE_URL;
        // Port 1 on the loopback address refuses connections. The URL is restored as soon as the
        // click returns, so the failing request has to be built within the click, and later tests
        // get the real server back.
        ServerConfig.BASE_URL = "http://127.0.0.1:1/1.2.1";
        try {
            bind.findViewById(R.id.tv_countdown).performClick();
        } finally {
            ServerConfig.BASE_URL = server;
        }
        Waits.until(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the countdown button is back at its first label, so a code can be
        // asked for again.
        assertEquals("获取验证码", ((TextView) bind.findViewById(R.id.tv_countdown)).getText().toString());
    }

    @Test
    public void aBoundPhoneIsShownAndChangedWithTheLoginPassword() {
        Map<String, Object> user = Screens.signIn();
        SettingActivity setting = screens.settingsFromMeTab(screens.open(MainActivity.class));
        setting.findViewById(R.id.rl_bind_phone).performClick();
        UnbindPhoneActivity shown = screens.next(setting, UnbindPhoneActivity.class);
        assertEquals(user.get("mobile"), ((TextView) shown.findViewById(R.id.tv_bind_phone_num)).getText().toString());
        shown.findViewById(R.id.tv_change_bind_phone_num).performClick();
        BindActivity change = screens.next(shown, BindActivity.class);
        assertEquals("更换手机号", change.getTitleView().getTextView().getText().toString());

        String mobile = Screens.newMobile();
        submit(change, mobile, "wrong1");
        // "wrong1" is rejected; the same flow succeeds below with "secret1", the signed-in user's
        // password.
        Waits.until(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        assertEquals("获取验证码", ((TextView) change.findViewById(R.id.tv_countdown)).getText().toString());

        type(change, R.id.et_password, "secret1");
        // Presses next again with the code already typed, so no second code is requested.
        change.findViewById(R.id.btn_next).performClick();
        Waits.until(change::isFinishing);
        // Success finishes both the change screen and the screen that showed the bound phone.
        assertTrue(shown.isFinishing());
        assertEquals("更换手机号成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, PrefsHelper.getString(change, PrefKeys.USER_PHONE));
        assertEquals(mobile, user.get("mobile"));
    }
}
