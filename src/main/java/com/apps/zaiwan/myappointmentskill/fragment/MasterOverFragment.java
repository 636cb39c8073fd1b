/*
 * Shows a paged list of finished appointments from the order-list endpoint with list type "23".
 * Requests carry an empty tag and page by lastId, which onSuccess moves to the last row received
 * and which refresh, retry or initView reset to empty. MasterApplyFragment calls initView after a
 * refusal so this list is fetched again from the start.
 */
package com.apps.zaiwan.myappointmentskill.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.apps.common.ui.fragment.UpAndDownRefreshFragment;
import com.apps.zaiwan.myappointmentskill.adapter.AppointOverAdapter;
import com.apps.zaiwan.myappointmentskill.model.MyAppointBean;
import com.apps.zaiwan.order.MasterActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.helper.PrefsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已完成的预约
 */

public class MasterOverFragment extends UpAndDownRefreshFragment {

    private static String orderListUrl = ServerConfig.BASE_URL + "/appointment/orderlist.json";

    private String lastId = "";
    private AppointOverAdapter appointAdapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The empty tag is never read: buildParams and onSuccess treat every request alike.
        loadData("", orderListUrl, MyAppointBean.class);
    }

    @Override
    protected g createAdapter() {

        appointAdapter = new AppointOverAdapter(activity);

        return appointAdapter;
    }

    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.BOTH;
    }

    @Override
    protected void onRefreshData() {
        lastId = "";
        firstLoad = true;
        loadData("", orderListUrl, MyAppointBean.class);
    }

    @Override
    protected void loadMoreData() {
        loadData("", orderListUrl, MyAppointBean.class);
    }

    @Override
    protected Map buildParams(String tag) {
        Map map = new HashMap<String, String>();
        map.put(RequestKeys.USER_ID, PrefsHelper.getString(activity, PrefKeys.USER_ID));
        map.put(RequestKeys.LAST_ID, lastId);
        // This list type is the only parameter that sets this list apart from the other two
        // fragments, which share the same URL.
        map.put(RequestKeys.LIST_TYPE, "23");

        return map;
    }

    @Override
    protected void onSuccess(String tag, Object obj) {
        if (obj != null) {
            if (obj instanceof MyAppointBean) {
                // An empty lastId marks the first page of a load, and only then is i() called.
                if (TextUtils.isEmpty(lastId)) {
                    appointAdapter.i();
                }
                MyAppointBean bean = (MyAppointBean) obj;
                List<MyAppointBean.Data> data = bean.getData();
                if (data != null && data.size() > 0) {
                    // For example, a last row with lastid "12" makes the next page request send
                    // LAST_ID "12".
                    lastId = data.get(data.size() - 1).getLastid();
                    appointAdapter.a(data);
                }
                // Only while firstLoad is set; an empty later page leaves the message unshown.
                if (firstLoad && (data == null || data != null && data.size() == 0)) {
                    showNoData("无数据");
                }
                // A null list or fewer than 10 rows, e.g. 9, calls k(); 10 rows skip it.
                if (bean.getData() == null || (bean.getData() != null && bean.getData().size() < 10)) {
                    pullRefreshListView.k();
                }
            }
            finishRefresh();
        }
    }

    @Override
    protected void onFailure(String tag, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        finishRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            MyAppointBean.Data data = (MyAppointBean.Data) parent.getAdapter().getItem(position);
            // Rows in state "201" open nothing; others open MasterActivity with the row's id, and
            // failures are only printed.
            if (!"201".equals(data.getState())) {
                MasterActivity.launch(activity, data.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRightButton(RelativeLayout right, Button tv_btn) {
    }

    @Override
    public void setLeftButton(RelativeLayout left, Button btn) {

    }

    @Override
    public void setTitleBar(LinearLayout tit_layout) {

    }

    @Override
    public Object getTitleData() {
        return null;
    }

    @Override
    public void onRetry() {
        // Same reset as onRefreshData, plus the loading view.
        lastId = "";
        firstLoad = true;
        showLoading();
        loadData("", orderListUrl, MyAppointBean.class);
    }

    /**
     * Protected rather than public, yet MasterApplyFragment can call it because both classes share
     * a package.
     */
    protected void initView() {
        // Reloads only once firstLoad has been cleared, so a call while it is still set adds no
        // request; lastId is emptied so the reply starts the list over.
        if (!firstLoad) {
            lastId = "";
            firstLoad = true;
            loadData("", orderListUrl, MyAppointBean.class);
        }
    }
}
