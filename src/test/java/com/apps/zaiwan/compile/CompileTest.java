/*
 * Robolectric tests of the profile editor CompileActivity, reached by a signed-in user tapping the
 * avatar on the main screen's me tab. openEditor runs before each test and close after it, so
 * every test starts on a new editor. Each test drives one row: the row starts an editor screen for
 * a result, the test fills it in and saves, and the result is replayed into CompileActivity. The
 * test then checks that the server record, the stored preferences, the editor and the me tab all
 * agree.
 */
package com.apps.zaiwan.compile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.apps.zaiwan.login.Screens;
import com.apps.zaiwan.main.MainActivity;
import com.apps.zaiwan.register.RegisterSchoolActivity;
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
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import standin.AccountEndpoints;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CompileTest {

    /**
     * Every screen opened through screens is destroyed by close after each test.
     */
    private final Screens screens = new Screens();
    /**
     * The signed-in user's server record; the assertions read it after a save, so the server's
     * updates show up in this same map.
     */
    private Map<String, Object> user;
    private MainActivity main;
    private View me;
    private CompileActivity compile;

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    /** Logged in, the avatar on the "me" tab opens the profile editor. */
    @Before
    public void openEditor() {
        user = Screens.signIn();
        main = screens.open(MainActivity.class);
        me = Screens.meTab(main);
        Waits.until(() -> me.findViewById(R.id.ll_centerperson).getVisibility() == View.VISIBLE);
        me.findViewById(R.id.iv_userhead).performClick();
        compile = screens.next(main, CompileActivity.class);
    }

    @After
    public void close() {
        screens.destroyAll();
    }

    /**
     * Looks up through the window's decor view, so both overloads share the View version.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the editor screen the row starts, which the caller fills in and saves. */
    private <T extends PlayingTitleAcitivty> T edit(int row, Class<T> type) {
        compile.findViewById(row).performClick();
        // peek leaves the for-result request queued. save later takes it with
        // getNextStartedActivityForResult and replays the result against that same intent, so edit
        // must run before save.
        return screens.open(type, shadowOf(compile).peekNextStartedActivityForResult().intent);
    }

    /** Saves with the title bar's right button, then hands the result back to the editor. */
    private void save(PlayingTitleAcitivty screen) {
        screen.getTitleView().getButton_right().performClick();
        // The result is read only once the editor is finishing, since the save is not complete on
        // the click alone.
        Waits.until(screen::isFinishing);
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(compile).receiveResult(shadowOf(compile).getNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void aNewAvatarIsCroppedUploadedAndShown() throws Exception {
        assertNull(compile.avatarView.getDrawable());
        // Two for-result requests follow: first the picker, answered with the chosen path under
        // extra_path_list, then the crop, answered with its own EXTRA_OUTPUT uri.
        compile.findViewById(R.id.rl_headportrait).performClick();
        IntentForResult pick = shadowOf(compile).getNextStartedActivityForResult();
        File photo = new File(compile.getCacheDir(), "avatar.png");
        // The picked file holds the picture bytes that AccountEndpoints.sharePicture supplies.
        Files.write(photo.toPath(), AccountEndpoints.sharePicture());
        shadowOf(compile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("extra_path_list", new ArrayList<String>(Arrays.asList(photo.getPath()))));
        IntentForResult crop = shadowOf(compile).getNextStartedActivityForResult();
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Nothing crops in the test, so the picked photo is copied to the crop's output file
        // before the crop result is returned.
        Files.copy(photo.toPath(), new File(output.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(compile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        // The upload runs behind uploadDialog, and its closing marks the end of the upload.
        Waits.until(() -> !compile.uploadDialog.isShowing());
        String headpic = (String) user.get("headpic");
        // A non-empty headpic equal to the stored HEAD_URI shows that the uploaded address reached
        // both the server record and the preferences.
        assertFalse(headpic.isEmpty());
        assertEquals(headpic, PrefsHelper.getString(compile, PrefKeys.HEAD_URI));
        assertNotNull(compile.avatarView.getDrawable());
    }

    @Test
    public void theNicknameIsSavedAndShownOnBothScreens() {
        CompileNameActivity name = edit(R.id.rl_nickname, CompileNameActivity.class);
        assertEquals(user.get("nickname"), text(name, R.id.et_username));
        // A suffix of nanoTime modulo 100000, from 0 to 99999, makes the new nickname vary between
        // runs.
        String nickname = "新名字" + System.nanoTime() % 100000;
        ((EditText) name.findViewById(R.id.et_username)).setText(nickname);
        save(name);

        // Four places must agree: the server record, the NICKNAME preference, the editor's row and
        // the me tab.
        assertEquals(nickname, user.get("nickname"));
        assertEquals(nickname, PrefsHelper.getString(name, PrefKeys.NICKNAME));
        assertEquals(nickname, text(compile, R.id.tv_username));
        assertEquals(nickname, text(me, R.id.tv_username));
    }

    @Test
    public void theSexIsSavedAndShownOnBothScreens() {
        assertEquals("女", text(compile, R.id.tv_sex));
        CompileSexActivity sex = edit(R.id.rl_sex, CompileSexActivity.class);
        // tv_boy saves sex as "1", and both the editor's label and the me tab's icon follow it.
        sex.findViewById(R.id.tv_boy).performClick();
        save(sex);

        assertEquals("1", user.get("sex"));
        assertEquals("1", PrefsHelper.getString(sex, PrefKeys.SEX));
        assertEquals("男", text(compile, R.id.tv_sex));
        // The me tab's sex icon is identified by the drawable resource it was created from.
        assertEquals(R.drawable.centerbog_icon, shadowOf(me.findViewById(R.id.iv_sex).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theIntroductionIsSavedAndTheMeTabReloadsIt() {
        CompileIntroduceActivity introduce = edit(R.id.rl_introduce, CompileIntroduceActivity.class);
        ((EditText) introduce.findViewById(R.id.et_introduce)).setText("爱打篮球的大二学生");
        save(introduce);

        assertEquals("爱打篮球的大二学生", user.get("introduce"));
        assertEquals("爱打篮球的大二学生", text(compile, R.id.tv_introduce));
        // The me tab shows the introduction in tv_shcool only after it reloads, so this waits
        // instead of asserting at once.
        Waits.until(() -> "爱打篮球的大二学生".equals(text(me, R.id.tv_shcool)));
    }

    @Test
    public void aSchoolIsFoundByNameAndSaved() {
        // The school screen saves by a tap on a list row rather than the title button, so its
        // result is replayed by hand below instead of through save.
        RegisterSchoolActivity school = edit(R.id.rl_school, RegisterSchoolActivity.class);
        ListView list = (ListView) school.findViewById(R.id.lv_searchschool);
        EditText name = (EditText) school.findViewById(R.id.et_school);
        name.setText("北京");
        // Each setText starts a new search, and the counts 3, 0 and 1 come from the server's
        // school list for these inputs.
        Waits.until(() -> list.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, list.getVisibility());
        name.setText("没有这样的学校");
        Waits.until(() -> list.getAdapter().getCount() == 0);
        name.setText("北京师");
        Waits.until(() -> list.getAdapter().getCount() == 1);
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_school);
        assertEquals("北京师范大学", row.getText().toString());
        // Tapping the only row finishes the screen with the chosen school as its result.
        list.performItemClick(null, 0, 0);
        Waits.until(school::isFinishing);
        ShadowActivity shadow = shadowOf(school);
        shadowOf(compile).receiveResult(shadowOf(compile).getNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());

        // The editor keeps the school by its code, 1004 here, in the server record and in
        // SCHOOL_CODE, and shows the school's name.
        Waits.until(() -> "1004".equals(user.get("school")));
        Waits.until(() -> "北京师范大学".equals(text(compile, R.id.tv_schoolname)));
        assertEquals("1004", PrefsHelper.getString(compile, PrefKeys.SCHOOL_CODE));
    }
}
