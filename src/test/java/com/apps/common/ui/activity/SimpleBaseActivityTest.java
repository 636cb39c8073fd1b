/*
 * Checks that SimpleBaseActivity passes each request's outcome to the matching callback, along
 * with its key. The outcomes are a server success, a server-side failure with its message, and a
 * connection error. ProbeActivity stores one result string per outcome. Between requests the test
 * clears that string and waits for it to be set again.
 */
package com.apps.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.RelativeLayout;

import com.a.a.w;
import com.apps.zaiwan.findskill.model.SignBean;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.zw.apps.zaiwan.Waits;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class SimpleBaseActivityTest {

    /** A request screen as the app's screens are written: params by key, results by key. */
    public static class ProbeActivity extends SimpleBaseActivity {
        /**
         * Set by whichever callback runs last; it stays null until then, which the waits rely on.
         */
        String result;

        @Override
        protected Map buildParams(String key) {
            // The request key is sent as userid, so "probe" asks about the user made in the test
            // and "nobody" asks about one that does not exist.
            Map<String, String> params = new HashMap<String, String>();
            params.put("userid", key);
            return params;
        }

        @Override
        protected void onRequestSuccess(String key, Object object) {
            result = "success " + key + " " + ((SignBean) object).getData().getDays();
        }

        @Override
        protected void onRequestFailed(String key, String msg) {
            result = "failed " + key + " " + msg;
        }

        @Override
        protected void onRequestError(String key, w error) {
            result = "error " + key + " " + error.b();
        }

        @Override
        public Object getTitleData() {
            return null;
        }

        @Override
        public void setLeftButton(RelativeLayout layout, Button button) {
        }

        @Override
        public void setRightButton(RelativeLayout layout, Button button) {
        }

        @Override
        public int getTitleLayout() {
            return 0;
        }
    }

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    @Test
    public void aRequestReachesTheScreenBySuccessFailureOrError() {
        // Gives the server a user "probe"; its first login bonus reports 1 day, hence "success
        // probe 1".
        Store.users().put("probe", Store.record());
        ProbeActivity activity = Robolectric.buildActivity(ProbeActivity.class).setup().get();
        String url = ServerConfig.BASE_URL + "/user/loginbonus.json";

        activity.sendRequest("probe", url, SignBean.class);
        Waits.until(() -> activity.result != null);
        assertEquals("success probe 1", activity.result);

        activity.result = null;
        activity.sendPostRequest("nobody", url, SignBean.class);
        Waits.until(() -> activity.result != null);
        assertEquals("failed nobody 用户不存在", activity.result);

        activity.result = null;
        // Port 1 on the local host is expected to refuse the connection, which must end in
        // onRequestError rather than onRequestFailed.
        activity.sendRequest("probe", "http://127.0.0.1:1/user/loginbonus.json", SignBean.class);
        Waits.until(() -> activity.result != null);
        // The result is passed as the assertion message, so a failure shows what actually arrived.
        assertTrue(activity.result, activity.result.equals("error probe true"));
    }
}
