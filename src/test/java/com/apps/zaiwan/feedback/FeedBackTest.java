/*
 * Checks the feedback screen reached from the settings screen of the signed-in user's me tab. A
 * whitespace-only suggestion is refused with a toast and the screen stays open. A padded one is
 * sent trimmed, the screen finishes at once, and the test waits for the server to store the record
 * in the feedback table and for the success toast.
 */
package com.apps.zaiwan.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.apps.zaiwan.login.Screens;
import com.apps.zaiwan.main.MainActivity;
import com.apps.zaiwan.setting.SettingActivity;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    /**
     * Screens records the activities it opens, so close can destroy all of them after each test.
     */
    private final Screens screens = new Screens();

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    @After
    public void close() {
        screens.destroyAll();
    }

    private static Map<String, Object> feedbackOf(Object userid) {
        // Iterates a copy because the server may add records while the test polls; it returns the
        // user's first record, or null while none has arrived.
        for (Map<String, Object> record : new ArrayList<Map<String, Object>>(Store.table("feedback").values())) {
            if (userid.equals(record.get("userid"))) {
                return record;
            }
        }
        return null;
    }

    @Test
    public void aSuggestionFromTheSettingsIsSentAndTheScreenCloses() {
        Map<String, Object> user = Screens.signIn();
        SettingActivity setting = screens.settingsFromMeTab(screens.open(MainActivity.class));
        setting.findViewById(R.id.rl_feedback).performClick();
        FeedBackActivity feedback = screens.next(setting, FeedBackActivity.class);
        assertEquals("建议反馈", feedback.getTitleView().getTextView().getText().toString());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("   ");
        feedback.findViewById(R.id.rv_next).performClick();
        assertEquals("请输入您的宝贵建议", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText(" 希望多一些课程 ");
        feedback.findViewById(R.id.rv_next).performClick();
        // The screen finishes on the click, before the server has stored anything, so the record
        // is waited for.
        assertTrue(feedback.isFinishing());
        Waits.until(() -> feedbackOf(user.get("userid")) != null);
        // The stored content has no leading or trailing spaces.
        assertEquals("希望多一些课程", feedbackOf(user.get("userid")).get("content"));
        assertEquals("0", feedbackOf(user.get("userid")).get("service"));
        // The success toast may appear after the screen has finished, so it is waited for too.
        Waits.until(() -> feedback.getString(R.string.feedbacksuccess).equals(ShadowToast.getTextOfLatestToast()));
    }
}
