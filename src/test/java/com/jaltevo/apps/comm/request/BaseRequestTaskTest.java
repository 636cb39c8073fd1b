/*
 * Checks how request tasks turn a server reply, a failed call or a missing network into the code
 * and message passed to onFailure. A small task posts a userid form to the login bonus endpoint,
 * maps the reply code, and records which callback ran so the test can wait for it.
 */
package com.jaltevo.apps.comm.request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.response.ApiResponse;
import com.jaltevo.apps.comm.tools.ExceptionHelper;
import com.jaltevo.apps.comm.tools.JsonUtils;
import com.zw.apps.zaiwan.Waits;

import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestTaskTest {

    /** Posts a form as the app's requests do: the server's "10000" is code 0, any other code 1. */
    static class BonusTask extends BaseRequestTask {
        /**
         * Null until onSuccess or onFailure runs; the tests wait on it because execute returns
         * before the request is done.
         */
        String outcome;

        BonusTask(Context context) {
            super(context);
        }

        @Override
        protected ApiResponse doRequest(String... params) {
            ApiResponse response = new ApiResponse();
            ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
            form.add(new BasicNameValuePair("userid", params[0]));
            try {
                JSONObject json = new JSONObject(HttpRequestHelper.post(context,
                        ServerConfig.BASE_URL + "/user/loginbonus.json", form, null));
                // Example: a reply with code "10000" gives 0, and any other code, such as an
                // unknown user's, gives 1.
                response.code = "10000".equals(JsonUtils.getString(json, "code")) ? 0 : 1;
                response.message = JsonUtils.getString(json, "msg");
            } catch (Exception e) {
                // Any exception, from the network or from parsing the reply, is turned into a code
                // and message by classifyError.
                response = ExceptionHelper.classifyError(response, e, form, null);
            }
            return response;
        }

        @Override
        protected void onSuccess(ApiResponse response) {
            outcome = "success";
        }

        @Override
        protected void onFailure(ApiResponse response) {
            outcome = "failure " + response.code + " " + response.message;
        }
    }

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    @Test
    public void aFailedServerCodeReachesOnFailureAndNoNetworkIsMinusOne() {
        Context context = RuntimeEnvironment.getApplication();
        BonusTask refused = new BonusTask(context);
        refused.execute("nobody");
        Waits.until(() -> refused.outcome != null);
        assertEquals("failure 1 用户不存在", refused.outcome);

        // Clearing the active network lasts for the rest of the test, so it comes after the first
        // request; the second task then fails with code -1 and the no-network message.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        BonusTask offline = new BonusTask(context);
        offline.execute("nobody");
        Waits.until(() -> offline.outcome != null);
        assertEquals("failure -1 没有网络连接哦", offline.outcome);
    }

    @Test
    public void anUnknownHostIsClassifiedAsNoNetwork() {
        // classifyError accepts a null response here; an UnknownHostException maps to -1, the same
        // code as no network, and a plain IOException to 4.
        assertEquals(-1, ExceptionHelper.classifyError(null, new UnknownHostException("x"), null, null).code);
        assertEquals(4, ExceptionHelper.classifyError(null, new java.io.IOException("x"), null, null).code);
    }
}
