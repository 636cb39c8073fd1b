/*
 * Checks PlayingWebviewActivity's back key. When the WebView has history, back goes back in it and
 * the screen stays open. When the screen was opened from a push while the app counts as closed,
 * back opens MainActivity and finishes.
 */
package com.apps.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.apps.zaiwan.main.MainActivity;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.zw.apps.zaiwan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayingWebviewActivityTest {

    @Test
    public void startLoadsThePageAndBackWalksTheHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlayingWebviewActivity.start(main, "http://127.0.0.1:18765/page1.html", "活动");
        // start only sends an intent, so the test takes it from MainActivity's shadow and builds
        // the screen from it, as the system would.
        Intent started = shadowOf(main).getNextStartedActivity();
        PlayingWebviewActivity web = Robolectric.buildActivity(PlayingWebviewActivity.class, started).setup().get();

        WebView view = (WebView) web.findViewById(R.id.webview_play);
        // startsWith lets the screen append to the url before loading it.
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("http://127.0.0.1:18765/page1.html"));

        // Two history entries let the WebView go back, so back should call goBack once instead of
        // closing the screen.
        shadowOf(view).pushEntryToHistory("http://127.0.0.1:18765/page1.html");
        shadowOf(view).pushEntryToHistory("http://127.0.0.1:18765/page2.html");
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertTrue(!web.isFinishing());
    }

    @Test
    public void backFromAPushWithTheAppClosedOpensTheMainScreen() {
        // An IS_OPEN value of "0" marks the app as not open, the case in which back must first
        // open the main screen.
        PrefsHelper.putString(org.robolectric.RuntimeEnvironment.getApplication(), PrefKeys.IS_OPEN, "0");
        Intent push = new Intent().putExtra(PlayingWebviewActivity.EXTRA_URL, "http://127.0.0.1:18765/news.html")
                .putExtra(PlayingWebviewActivity.EXTRA_IS_PUSH, true);
        PlayingWebviewActivity web = Robolectric.buildActivity(PlayingWebviewActivity.class, push).setup().get();
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.isFinishing());
    }
}
