/*
 * Walks registration from nickname, sex and head photo to phone, SMS code and password. It then
 * checks the server's stored user, the uploaded photo bytes, the chat login, and that every
 * earlier screen finished. A second test shows that a taken nickname, and then a wrong SMS code,
 * each stop the flow without advancing or saving a user id. Server replies arrive asynchronously,
 * so Waits.until polls for each result before the next step.
 */
package com.apps.zaiwan.register;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.apps.zaiwan.chat.easemob.chatui.ChatHelper;
import com.apps.zaiwan.login.LoginTypeActivity;
import com.apps.zaiwan.login.Screens;
import com.apps.zaiwan.main.MainActivity;
import com.easemob.chat.StandInChatServer;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import standin.AccountEndpoints;
import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * The same bytes are written for the picked and the cropped file, so the uploaded file can be
     * compared byte for byte.
     */
    private static final byte[] PHOTO = "a head photo".getBytes();
    private final Screens screens = new Screens();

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

    /**
     * Writes PHOTO into the app cache directory under the given name, replacing any earlier file
     * with that name.
     */
    private static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), PHOTO);
        return file;
    }

    /** Picks a photo in the picker, then the crop screen returns it. */
    private static void pickHead(RegisterHeadActivity head) throws Exception {
        head.findViewById(R.id.tv_headportrait).performClick();
        // Tapping the head view starts the picker for a result; the picker's reply carries the
        // chosen path in "extra_path_list".
        IntentForResult pick = shadowOf(head).getNextStartedActivityForResult();
        shadowOf(head).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("extra_path_list", new ArrayList<String>(Arrays.asList(photo("picked.jpg").getPath()))));
        // After the pick, the activity starts a crop screen for a result, naming the output file
        // in EXTRA_OUTPUT.
        IntentForResult crop = shadowOf(head).getNextStartedActivityForResult();
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Nothing actually crops under Robolectric, so the test writes the photo to the requested
        // output path before returning OK with that Uri.
        Files.write(new File(output.getPath()).toPath(), PHOTO);
        shadowOf(head).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
    }

    @Test
    public void registrationTakesNicknameSexHeadAndPhoneThenLogsTheNewUserIn() throws Exception {
        // Resets the chat server and initialises the chat helper, so the login checked at the end
        // starts from a fresh state.
        StandInChatServer.reset();
        ChatHelper.getInstance().init(RuntimeEnvironment.getApplication());
        // A new mobile per run avoids clashing with existing users; the nickname reuses it, e.g.
        // "新人" plus the mobile, so it is unique too.
        String mobile = Screens.newMobile();
        MainActivity main = screens.open(MainActivity.class);
        LoginTypeActivity loginType = screens.loginTypeFromMeTab(main);
        loginType.findViewById(R.id.rv_register).performClick();
        RegisterNameActivity name = screens.next(loginType, RegisterNameActivity.class);
        type(name, R.id.et_name, "新人" + mobile);
        name.findViewById(R.id.rv_next).performClick();
        // The nickname check is asynchronous, so the test waits until the next screen has been
        // started before taking it.
        Waits.until(() -> shadowOf(name).peekNextStartedActivity() != null);
        RegisterSexActivity sex = screens.next(name, RegisterSexActivity.class);
        sex.findViewById(R.id.iv_girlchecked).performClick();
        sex.findViewById(R.id.rv_next).performClick();
        RegisterHeadActivity head = screens.next(sex, RegisterHeadActivity.class);
        // Pressing next with no head photo shows the noheadtip toast and starts nothing.
        head.findViewById(R.id.rv_next).performClick();
        assertEquals(head.getString(R.string.noheadtip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(head).getNextStartedActivity());
        pickHead(head);
        head.findViewById(R.id.rv_next).performClick();
        RegisterActivity register = screens.next(head, RegisterActivity.class);
        type(register, R.id.et_phone, mobile);
        register.findViewById(R.id.tv_countdown).performClick();
        // Waits until the server has recorded a code for this mobile, then types that code.
        Waits.until(() -> AccountEndpoints.smsCode(mobile) != null);
        type(register, R.id.et_code, AccountEndpoints.smsCode(mobile));
        type(register, R.id.et_password, "secret1");
        register.findViewById(R.id.btn_next).performClick();

        Waits.until(register::isFinishing);
        // A finished registration also closes the whole chain of earlier screens.
        assertTrue(name.isFinishing() && sex.isFinishing() && head.isFinishing() && loginType.isFinishing());
        // The user id saved in preferences is the key into the server's users table.
        Map<String, Object> user = Store.users().get(PrefsHelper.getString(register, PrefKeys.USER_ID));
        assertEquals(mobile, user.get("mobile"));
        assertEquals("新人" + mobile, user.get("nickname"));
        assertEquals("2", user.get("sex"));
        String headpic = (String) user.get("headpic");
        // The head picture's file key is the part after its last '/', e.g. "a/b/k1" gives "k1",
        // and the stored bytes must equal PHOTO.
        assertArrayEquals(PHOTO, (byte[]) Store.table("files").get(headpic.substring(headpic.lastIndexOf('/') + 1)).get("bytes"));
        assertEquals(user.get("userid"), com.easemob.chat.EMChatManager.getInstance().getCurrentUser());
        assertNull(main.findViewById(R.id.rv_jumplogin));
    }

    @Test
    public void aTakenNicknameOrAWrongSmsCodeStopsRegistration() throws Exception {
        // Creates a user whose nickname ends in System.nanoTime() % 100000, a value from 0 to
        // 99999, so reruns seldom clash.
        Map<String, Object> taken = AccountEndpoints.newPhoneUser(Screens.newMobile(), "secret1", "占用" + System.nanoTime() % 100000);
        RegisterNameActivity name = screens.open(RegisterNameActivity.class);
        type(name, R.id.et_name, (String) taken.get("nickname"));
        name.findViewById(R.id.rv_next).performClick();
        Waits.until(() -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(name).getNextStartedActivity());

        String mobile = Screens.newMobile();
        // RegisterActivity is opened directly, so the nickname and head path that earlier steps
        // would save are written to preferences first.
        PrefsHelper.putString(name, PrefKeys.NICKNAME, "新人" + mobile);
        PrefsHelper.putString(name, PrefKeys.HEAD_URI, photo("head.jpg").getPath());
        RegisterActivity register = screens.open(RegisterActivity.class);
        type(register, R.id.et_phone, mobile);
        register.findViewById(R.id.tv_countdown).performClick();
        Waits.until(() -> AccountEndpoints.smsCode(mobile) != null);
        // Types a code that always differs from the real one: "111111" if the server chose
        // "000000", otherwise "000000".
        type(register, R.id.et_code, "000000".equals(AccountEndpoints.smsCode(mobile)) ? "111111" : "000000");
        type(register, R.id.et_password, "secret1");
        register.findViewById(R.id.btn_next).performClick();

        Waits.until(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // On a rejected code the screen stays open, its progress dialog is cleared, and no user id
        // is saved.
        assertFalse(register.isFinishing());
        assertNull(register.progressDialog);
        assertEquals("", PrefsHelper.getString(register, PrefKeys.USER_ID));
    }
}
