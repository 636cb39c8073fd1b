/*
 * Shows a paged list of type "2" orders, the ones the user teaches, from the appointment detail
 * endpoint. Paging works as in MyAppointSkillFrament: "myorder" requests send the user id, order
 * type and lastId, and onSuccess appends each page and moves lastId to the last item's id. A local
 * receiver for sellerStateAction is registered when the view is created and removed in onDestroy.
 * Tapping a row opens course detail with role "2" and the row's user id.
 */
package com.apps.zaiwan.myappointmentskill.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.apps.config.ApiConfig;
import com.apps.config.ParamKeys;
import com.apps.common.ui.fragment.UpAndDownRefreshFragment;
import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.myappointmentskill.adapter.MyAppointAdapter;
import com.apps.zaiwan.myappointmentskill.model.MyAppointBean;
import com.jaltevo.apps.comm.constant.AppPrefKeys;
import com.jaltevo.apps.comm.util.UserUtils;
import com.handmark.pulltorefresh.library.internal.g;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我教学的技能fragment
 */

public class MyTeachingSkillFrament extends UpAndDownRefreshFragment {

    /**
     * Created in createAdapter with "2" and no data listener. onSuccess clears it, appends to it
     * and redraws it.
     */
    MyAppointAdapter adapter;
    /**
     * Sent as ORDER_TYPE on every request.
     */
    private String orderType = "2";
    /**
     * Id of the last item received, sent as LAST_ID. Empty means the next reply is handled as a
     * first page.
     */
    private String lastId = "";
    private static String appointDetailUrl = ApiConfig.HOST + "/appointment/appointmentdetail.json";

    /**
     * Senders must use this action string for their local broadcasts to reach stateReceiver.
     */
    public static String sellerStateAction = "sellerstate";
    /**
     * Gets this fragment, so it can act on the fragment's fields when a broadcast arrives.
     */
    BroadcastReceiver stateReceiver = new SellerStateReceiver(this);


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First load. lastId is empty, so onSuccess clears the adapter before adding the items.
        loadData("myorder", appointDetailUrl, MyAppointBean.class);
        IntentFilter filter = new IntentFilter();
        filter.addAction(sellerStateAction);
        // Unregistering first keeps a repeated onViewCreated from registering the receiver twice.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(stateReceiver);
        LocalBroadcastManager.getInstance(context).registerReceiver(stateReceiver, filter);
    }

    @Override
    protected g createAdapter() {
        adapter = new MyAppointAdapter(context, "2");
        return adapter;
    }

    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.BOTH;
    }

    @Override
    protected void onRefreshData() {
        // Clearing lastId makes the next response count as a first page, so i() runs before it is
        // added.
        lastId = "";
        firstLoad = true;//刷新重新加载，标记为刷新
        loadData("myorder", appointDetailUrl, MyAppointBean.class);
    }

    @Override
    protected void loadMoreData() {
        // lastId is not reset, so the server is asked for items after the last one shown.
        loadData("myorder", appointDetailUrl, MyAppointBean.class);
    }

    @Override
    protected Map buildParams(String cacheKey) {
        // The cache key is not checked; every request gets the same three parameters.
        Map params = new HashMap<>();
        params.put(ParamKeys.USER_ID, UserUtils.getString(context, AppPrefKeys.USER_ID));
        params.put(ParamKeys.ORDER_TYPE, orderType);
        params.put(ParamKeys.LAST_ID, lastId);
        return params;
    }

    @Override
    protected void onSuccess(String cacheKey, Object data) {
        if (data != null) {
            if (data instanceof MyAppointBean) {
                // Empty lastId means this is the first page, so i() runs before a() receives the
                // new items.
                if (TextUtils.isEmpty(lastId)) {
                    adapter.i();
                }
                MyAppointBean appointBean = (MyAppointBean) data;
                // a() gets the list as returned, even when it is null or empty.
                adapter.a(appointBean.getData());

                List<MyAppointBean.Data> l = appointBean.getData();
                if (l != null && l.size() > 0) {
                    // With ids "p", "q", "r", lastId becomes "r". An empty or null page leaves it
                    // unchanged, so the next load-more sends the same id.
                    lastId = l.get(l.size() - 1).getId();
                }
                finishRefresh();//刷新完成
                if (firstLoad) {//刷新 且集合数据为空  显示空提示布局
                    if (l == null || (l != null && l.size() == 0))
                        showNoData("无数据");
                }
                // A null list or fewer than 10 items (for example 4) triggers k(). A page of
                // exactly 10 does not.
                if (appointBean.getData() == null || (appointBean.getData() != null && appointBean.getData().size() < 10))
                    pullRefreshListView.k();
            }

        }
    }

    @Override
    protected void onFailure(String cacheKey, String errorMessage) {
        // Shows the message only. Paging state is left as it was.
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            MyAppointBean.Data data = (MyAppointBean.Data) parent.getAdapter().getItem(position);
            // Any exception from the cast or the launch is printed and the tap does nothing.
            CourseDetailActivity.startCourseDetailWithRole(activity, data.getRsid(), "2", data.getUserid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLeftButton(RelativeLayout leftLayout, Button leftButton) {
    }

    @Override
    public void setRightButton(RelativeLayout rightLayout, Button rightButton) {
    }

    @Override
    public void setTitleBar(LinearLayout headerLayout) {
    }

    @Override
    public Object getTitleData() {
        return getResources().getString(R.string.myappointmentskill);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated, so the receiver is not called after the
        // fragment is destroyed.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(stateReceiver);
    }

    @Override
    public void onRetry() {
        showLoading();
        // Reloads with the current lastId, so a failed load-more is asked for again.
        loadData("myorder", appointDetailUrl, MyAppointBean.class);
    }
}
