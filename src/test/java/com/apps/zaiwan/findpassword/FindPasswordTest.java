/*
 * Tests the forgotten-password flow under Robolectric against StandInServer. secondStep walks from
 * the main screen's me tab through the login type and login screens to the forgot-password link,
 * types the phone on the first step and returns the second step. The first test types the SMS code
 * AccountEndpoints recorded and a new password. It expects both steps to finish and the login
 * screen to stay, and it expects the stored password and the saved token to match the account. The
 * second test shows that an unregistered phone and a wrong code are refused with toasts.
 */
package com.apps.zaiwan.findpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.apps.zaiwan.login.LoginActivity;
import com.apps.zaiwan.login.LoginTypeActivity;
import com.apps.zaiwan.login.Screens;
import com.apps.zaiwan.main.MainActivity;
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
import org.robolectric.shadows.ShadowToast;

import standin.AccountEndpoints;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

    private final Screens screens = new Screens();
    /**
     * The login and first-step screens are kept so the tests can check which screens finished.
     */
    private LoginActivity login;
    private FindPasswordFirstActivity first;

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    @After
    public void close() {
        screens.destroyAll();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The login screen's "forgot password" link, then the phone on the first step. */
    private FindPasswordSecondActivity secondStep(String mobile) {
        LoginTypeActivity loginType = screens.loginTypeFromMeTab(screens.open(MainActivity.class));
        loginType.findViewById(R.id.rv_login).performClick();
        login = screens.next(loginType, LoginActivity.class);
        login.findViewById(R.id.tv_passwordtip).performClick();
        first = screens.next(login, FindPasswordFirstActivity.class);
        type(first, R.id.et_phone, mobile);
        // The second step opens even for an unregistered phone, and the refusal arrives later as a
        // toast.
        first.findViewById(R.id.rv_next).performClick();
        return screens.next(first, FindPasswordSecondActivity.class);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        String mobile = Screens.newMobile();
        // The returned map is the account record itself, so the password change can be checked on
        // it directly.
        Map<String, Object> user = AccountEndpoints.newPhoneUser(mobile, "secret1", "忘记" + mobile);
        FindPasswordSecondActivity second = secondStep(mobile);
        // Waits until the server has sent and recorded a code for this phone.
        Waits.until(() -> AccountEndpoints.smsCode(mobile) != null);
        type(second, R.id.et_phone, AccountEndpoints.smsCode(mobile));
        type(second, R.id.et_password, "newpass1");
        second.findViewById(R.id.rv_done).performClick();

        Waits.until(second::isFinishing);
        // A reset closes both steps but leaves the login screen open.
        assertTrue(first.isFinishing());
        assertFalse(login.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", user.get("loginpassword"));
        // The token saved in preferences is the account's usertoken.
        assertEquals(user.get("usertoken"), PrefsHelper.getString(second, PrefKeys.USER_TOKEN));
    }

    @Test
    public void anUnknownPhoneOrAWrongCodeIsRefused() {
        secondStep(Screens.newMobile());
        Waits.until(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        String mobile = Screens.newMobile();
        Map<String, Object> user = AccountEndpoints.newPhoneUser(mobile, "secret1", "忘记" + mobile);
        // Destroys the screens of the first attempt, so the second walk starts from a fresh main
        // screen.
        screens.destroyAll();
        FindPasswordSecondActivity second = secondStep(mobile);
        Waits.until(() -> AccountEndpoints.smsCode(mobile) != null);
        // Types whichever of two fixed codes differs from the real one, so the code is always
        // wrong.
        type(second, R.id.et_phone, "000000".equals(AccountEndpoints.smsCode(mobile)) ? "111111" : "000000");
        type(second, R.id.et_password, "newpass1");
        second.findViewById(R.id.rv_done).performClick();

        Waits.until(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
        // A refused reset leaves the stored password unchanged.
        assertEquals("secret1", user.get("loginpassword"));
    }
}
