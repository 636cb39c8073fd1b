/*
 * Checks that the "me" tab of MainActivity under Robolectric shows the signed-in user's record as
 * Store holds it. The tab shows the name, balance, vip mark, sex icon, star rating and
 * introduction, and saves the school to prefs. A pull-down must fetch the record again. Screens
 * signs the user in and opens the activities, and every screen it opened is destroyed after each
 * test.
 */
package com.apps.zaiwan.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.apps.zaiwan.login.Screens;
import com.apps.zaiwan.main.MainActivity;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.zw.apps.zaiwan.Gestures;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    /**
     * Keeps every screen this test opens so close can destroy them all.
     */
    private final Screens screens = new Screens();

    @BeforeClass
    public static void server() {
        // Starts the server once for the class, before any test signs in.
        StandInServer.ensureStarted();
    }

    @After
    public void close() {
        screens.destroyAll();
    }

    private static String text(View me, int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    /**
     * Resource id of the drawable the view's background was created from.
     */
    private static int background(View me, int id) {
        return shadowOf(me.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void theMeTabShowsTheProfileAndRefreshesOnPull() {
        Map<String, Object> user = Screens.signIn();
        user.put("balance", "12");
        user.put("signdate", Store.today().toString()); // signed in today: the balance stays
        // A rating of 3.7 shows full stars up to the third, a half star fourth and an empty fifth,
        // as the star asserts below check.
        user.put("eval_num", "3.7");
        user.put("dav", "1");
        user.put("sex", "1");
        user.put("introduce", "周末一起打球");
        // The school code and name go into prefs when the tab loads, which the last two asserts
        // read back.
        user.put("school", "1006");
        user.put("schoolname", "复旦大学");
        MainActivity main = screens.open(MainActivity.class);
        View me = Screens.meTab(main);
        Waits.until(() -> me.findViewById(R.id.ll_centerperson).getVisibility() == View.VISIBLE);

        assertEquals(user.get("nickname"), text(me, R.id.tv_username));
        assertEquals("12 玩贝", text(me, R.id.tv_coin));
        // tv_shcool shows the introduction text, not the school name.
        assertEquals("周末一起打球", text(me, R.id.tv_shcool));
        assertEquals(View.VISIBLE, me.findViewById(R.id.iv_vip).getVisibility());
        assertEquals(R.drawable.centerbog_icon, background(me, R.id.iv_sex));
        assertEquals(R.drawable.centerstart_icon, background(me, R.id.iv_start3));
        assertEquals(R.drawable.centerhalfstart, background(me, R.id.iv_start4));
        assertEquals(R.drawable.centergstart_icon, background(me, R.id.iv_start5));
        assertEquals("1006", PrefsHelper.getString(main, PrefKeys.SCHOOL_CODE));
        assertEquals("复旦大学", PrefsHelper.getString(main, PrefKeys.SCHOOL));

        // Changing the balance in Store and pulling down proves the tab fetches the record again
        // instead of keeping the first reply.
        user.put("balance", "20");
        Gestures.pullDown(me.findViewById(R.id.sv_center));
        Waits.until(() -> "20 玩贝".equals(text(me, R.id.tv_coin)));

    }
}
