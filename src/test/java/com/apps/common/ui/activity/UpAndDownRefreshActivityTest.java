/*
 * Checks UpAndDownRefreshActivity's paging against StandInServer: the first load on start, the
 * next page at the last row, the stop after a short page, the reload on pull-down, and the
 * no-network tip and toast. RowsActivity is a small list screen over /test/rows.json, whose
 * handler serves the shared ROWS list ten rows at a time. Each test refills ROWS first. Replies
 * arrive on other threads, so the tests wait on the responses counter.
 */
package com.apps.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.model.ApiResponse;
import com.zw.apps.zaiwan.Gestures;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.Reply;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpAndDownRefreshActivityTest {

    /**
     * The rows the server handler pages through. It is static so the handler and the tests see the
     * same list, and mutable so a test can change a row between loads.
     */
    static final List<String> ROWS = new ArrayList<String>();

    public static class RowsBean extends ApiResponse {
        List<String> data;
    }

    static class RowsAdapter extends g<String> {
        RowsAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(a_);
            view.setText((String) getItem(position));
            view.setMinHeight(200);
            return view;
        }
    }

    /** A list screen as the app writes them: first page by request, next pages by lastid. */
    public static class RowsActivity extends UpAndDownRefreshActivity {
        String url = ServerConfig.BASE_URL + "/test/rows.json";
        /**
         * Counts success and failure replies; connection errors reach neither callback here, so
         * they leave it unchanged.
         */
        int responses;

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            onRefresh();
        }

        @Override
        protected Map isNotShown(String key) {
            Map<String, String> params = new HashMap<String, String>();
            if ("more".equals(key)) {
                // For the next page, the text of the last shown row becomes lastid, and the
                // handler starts after that row; for example, lastid row10 gives row11 to row20.
                params.put("lastid", (String) getItem2(getItemCount() - 1));
            }
            return params;
        }

        @Override
        protected void onRequestSuccess(String key, Object object) {
            responses++;
            List<String> rows = ((RowsBean) object).data;
            if ("more".equals(key)) {
                addItems(rows);
            } else {
                // refreshAdapter runs before addItems on a first-page reply, and after a pull-down
                // the test expects ten rows, not thirty-five.
                refreshAdapter();
                addItems(rows);
            }
            // A page of fewer than ten rows means the server has run out, so listView.k() is
            // called; the test then expects no further request at the end of the list.
            if (rows.size() < 10) {
                listView.k();
            }
            refreshComplete();
        }

        @Override
        protected void onRequestFailed(String code, String message) {
            responses++;
        }

        @Override
        protected g onCancel() {
            return new RowsAdapter(this);
        }

        @Override
        protected PullToRefreshBase.Mode getRefreshMode() {
            return PullToRefreshBase.Mode.BOTH;
        }

        @Override
        protected void onRefresh() {
            requestData("first", url, RowsBean.class);
        }

        @Override
        protected void onLoadMore() {
            requestNextPage("more", url, RowsBean.class);
        }

        @Override
        public void onViewReady() {
            onRefresh();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }

        @Override
        public Object getTitleData() {
            return "rows";
        }

        @Override
        public void setLeftButton(RelativeLayout layout, Button button) {
        }

        @Override
        public void setRightButton(RelativeLayout layout, Button button) {
        }
    }

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
        StandInServer.register("/test/rows.json", r -> {
            List<String> page = new ArrayList<String>();
            // Without lastid the page starts at index 0; otherwise it starts at the row after
            // lastid. An unknown lastid gives indexOf -1 plus 1, which is the first row again.
            int from = r.param("lastid") == null ? 0 : ROWS.indexOf(r.param("lastid")) + 1;
            for (int i = from; i < ROWS.size() && page.size() < 10; i++) {
                page.add(ROWS.get(i));
            }
            return Reply.ok(page);
        });
    }

    private static void rows(int count) {
        ROWS.clear();
        for (int i = 1; i <= count; i++) {
            ROWS.add("row" + i);
        }
    }

    /**
     * Waits until at least count replies have been handled, not exactly count.
     */
    private static void awaitResponses(RowsActivity activity, int count) {
        Waits.until(() -> activity.responses >= count);
    }

    @Test
    public void firstPagePullDownReloadsAndTheEndOfTheListStopsLoading() {
        rows(25);
        // visible() attaches the window so the list lays out, which lets selection and pulling act
        // on it.
        RowsActivity activity = Robolectric.buildActivity(RowsActivity.class).setup().visible().get();
        awaitResponses(activity, 1);
        assertEquals(10, activity.getItemCount());

        ListView list = activity.listView.getRefreshableView();
        // Selecting index 9, the last of the ten rows, brings the list to its end and should ask
        // for the next page.
        list.setSelection(9);
        awaitResponses(activity, 2);
        assertEquals(20, activity.getItemCount());
        assertEquals("row11", activity.getItem2(10));

        list.setSelection(19);
        awaitResponses(activity, 3);
        // With 25 rows the pages are 10, 10 and 5; the short third page ends paging, so selecting
        // the last row adds no fourth response.
        assertEquals(25, activity.getItemCount());
        list.setSelection(24);
        ShadowLooper.idleMainLooper();
        assertEquals(3, activity.responses);

        // Changing the first server row shows whether the pull-down fetched the first page again.
        ROWS.set(0, "fresh");
        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        Gestures.pullDown(activity.listView);
        awaitResponses(activity, 4);
        assertEquals(10, activity.getItemCount());
        assertEquals("fresh", activity.getItem2(0));
    }

    @Test
    public void noNetworkShowsTheTipAndItsRetryLoadsAgain() {
        rows(3);
        RowsActivity activity = Robolectric.buildActivity(RowsActivity.class).setup().get();
        awaitResponses(activity, 1);
        activity.loading = true;
        activity.url = "http://127.0.0.1:1/test/rows.json";
        activity.onRefresh();
        Waits.until(() -> activity.tipView.getmRvNoNet().getVisibility() == View.VISIBLE);

        activity.url = ServerConfig.BASE_URL + "/test/rows.json";
        // The retry in the tip uses the url restored just above; with three server rows, the list
        // holds three items after the second reply.
        activity.tipView.getmRvNoNet().performClick();
        awaitResponses(activity, 2);
        assertEquals(3, activity.getItemCount());
    }

    @Test
    public void aPullDownWithoutNetworkStopsRefreshing() {
        rows(3);
        RowsActivity activity = Robolectric.buildActivity(RowsActivity.class).setup().visible().get();
        awaitResponses(activity, 1);
        activity.url = "http://127.0.0.1:1/test/rows.json";
        Gestures.pullDown(activity.listView);
        assertTrue(activity.listView.isRefreshing());
        // The pull-down has started refreshing, and the failed connection must both toast the
        // nonet string and end the refresh.
        Waits.until(() -> activity.getString(R.string.nonet).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.listView.isRefreshing());
    }

    @Test
    public void aPullAfterAFailedFirstLoadStopsRefreshing() {
        rows(3);
        ActivityController<RowsActivity> controller = Robolectric.buildActivity(RowsActivity.class);
        // The url is changed before setup, so the very first load, started from onCreate, fails.
        controller.get().url = "http://127.0.0.1:1/test/rows.json";
        RowsActivity activity = controller.setup().visible().get();
        Waits.until(() -> activity.tipView.getmRvNoNet().getVisibility() == View.VISIBLE);
        Gestures.pullDown(activity.listView);
        // After a failed first load, a pull-down must not be left refreshing.
        assertFalse(activity.listView.isRefreshing());
    }
}
