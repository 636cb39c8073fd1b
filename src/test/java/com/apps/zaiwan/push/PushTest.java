/*
 * Drives push handling under Robolectric: a delivered message becomes a posted notification whose
 * content intent opens a course screen, and a clicked notification starts a screen chosen by the
 * "type" field of its custom content. StandInServer is started once per class before any test.
 * Each test opens its screens through the Screens helper, which destroys them after the test.
 */
package com.apps.zaiwan.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.apps.common.ui.activity.PlayingWebviewActivity;
import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.login.Screens;
import com.apps.zaiwan.main.MainActivity;
import com.apps.zaiwan.wellcome.WellcomeActivity;
import com.baidu.android.pushservice.PushManager;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own Screens.
     */
    private final Screens screens = new Screens();
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    @After
    public void close() {
        screens.destroyAll();
    }

    /**
     * Simulates a click with the given custom content, runs the work posted to the main looper,
     * and returns the next started activity's intent, or null if none was started.
     */
    private Intent clicked(String customContent) {
        PushManager.clickNotification(app, "乐游", "点我", customContent);
        // Without idling, any start posted to the main looper would not have happened yet when the
        // started activity is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aPushedCourseIsNotifiedAndClickedPushesOpenTheirScreens() {
        // The push-switch preference is set before delivery so the message is handled with this
        // value in place.
        PrefsHelper.putString(app, PrefKeys.PUSH_SWITCH, "2");
        screens.open(MainActivity.class);
        // The test later reads notification id 7 and expects course id "r9", so "notiftid" is
        // expected to become the notification id and "rsid" the course extra.
        assertTrue(PushManager.deliverMessage(app, "{\"type\":\"1\",\"notiftid\":\"7\",\"title\":\"新课程\","
                + "\"content\":\"篮球课开课啦\",\"rsid\":\"r9\",\"isrole\":\"1\"}", null));
        ShadowLooper.idleMainLooper();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals("新课程", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("篮球课开课啦", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent recovers the Intent wrapped inside the notification's PendingIntent.
        Intent course = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("r9", course.getStringExtra(CourseDetailActivity.courseIdExtra));

        Intent web = clicked("{\"type\":\"2\",\"url\":\"http://127.0.0.1/news.html\"}");
        assertEquals(PlayingWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/news.html", web.getStringExtra("url"));
        // A click whose "type" is "0" and that carries no url is expected to open
        // WellcomeActivity.
        assertEquals(WellcomeActivity.class.getName(), clicked("{\"type\":\"0\"}").getComponent().getClassName());
    }
}
