/*
 * Shows the user's meetings in a list that refreshes from the top and pages from the bottom,
 * requesting one endpoint under the "playing" tag. lastId carries the paging: it is empty for a
 * fresh load and otherwise holds the id of the last item received, and it is sent with each
 * request. onSuccess adds each page, stops paging when a page has fewer than 10 items, and shows a
 * no-data view for an empty first load. Tapping a row opens the course detail with role "3".
 */
package com.apps.zaiwan.mypublicskill.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.apps.common.ui.activity.callbacks.ItemActionListener;
import com.apps.common.ui.fragment.UpAndDownRefreshFragment;
import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.mypublicskill.adapter.MyMeetingAdapter;
import com.apps.zaiwan.mypublicskill.model.MyMeetingBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.prefs.PrefsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMeetingFragment extends UpAndDownRefreshFragment implements ItemActionListener {

    private MyMeetingAdapter meetingAdapter;

    /**
     * Empty means the next successful response starts a fresh list; see onSuccess.
     */
    private String lastId = "";

    private static String meetingUrl = ServerConfig.BASE_URL + "/profile/clubshow.json";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData("playing", meetingUrl, MyMeetingBean.class);
    }

    @Override
    protected g createAdapter() {
        // Passes 0 as the right-area width and this fragment as the item action listener, whose
        // onItemAction does nothing.
        meetingAdapter = new MyMeetingAdapter(activity, 0, this);
        return meetingAdapter;
    }

    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.BOTH;
    }

    @Override
    protected void onRefreshData() {
        // Clearing lastId before loading sends an empty LAST_ID and makes onSuccess call i() on
        // the adapter.
        lastId = "";
        firstLoad = true;
        loadData("playing", meetingUrl, MyMeetingBean.class);
    }

    @Override
    protected void loadMoreData() {
        loadData("playing", meetingUrl, MyMeetingBean.class);
    }

    @Override
    protected Map buildParams(String type) {
        Map params = new HashMap();
        // Only "playing" gets the user id and cursor; any other tag yields an empty map.
        if ("playing".equals(type)) {
            params.put(RequestKeys.USER_ID, PrefsHelper.getPref(activity, PrefKeys.USER_ID));
            params.put(RequestKeys.LAST_ID, lastId);
        }
        return params;
    }

    @Override
    protected void onSuccess(String type, Object data) {
        if (data != null && "playing".equals(type) && data instanceof MyMeetingBean) {
            // i() runs only for a response to a fresh load, before the new items are added.
            if (TextUtils.isEmpty(lastId)) {
                meetingAdapter.i();
            }
            List<MyMeetingBean.Data> list = ((MyMeetingBean) data).getData();
            if (list != null && list.size() > 0) {
                // Example: a page whose last item has id "57" sets lastId to "57", which the next
                // loadMoreData sends.
                lastId = list.get(list.size() - 1).getId();
                meetingAdapter.a(list);
            }
            finishRefresh();
            // fewer than a full page means there is nothing more to load
            if (list == null || (list != null && list.size() < 10)) {
                // The no-data view appears only on an empty first load. A short later page only ends
                // paging, and a null list counts as short.
                if(firstLoad && (list == null || list.size() == 0)) {
                    showNoData("无数据");
                }
                pullRefreshListView.k();
            }
        }
    }

    @Override
    protected void onFailure(String type, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The item is read through parent's adapter rather than meetingAdapter; any failure,
            // such as a ClassCastException, is only logged.
            MyMeetingBean.Data data = (MyMeetingBean.Data)parent.getAdapter().getItem(position);
            CourseDetailActivity.startCourseDetailWithRole(activity, data.getId(), "3", data.getUserid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRightButton(RelativeLayout navigation, Button button) {

    }

    @Override
    public void setLeftButton(RelativeLayout navigation, Button button) {

    }

    @Override
    public void setTitleBar(LinearLayout navigation) {

    }

    @Override
    public Object getTitleData() {
        return null;
    }

    @Override
    public void onItemAction(View v, int position, String id, String actionName) {

    }

    @Override
    public void onRetry() {
        // Retry keeps lastId unchanged, so it repeats the same request that failed.
        showLoading();
        loadData("playing", meetingUrl, MyMeetingBean.class);
    }
}
