/*
 * Shows a paged list of appointment requests and lets each row be accepted or refused. List
 * requests use tag "order": buildParams sends lastId, and onSuccess moves it to the last row
 * received. onOrderAction stores the chosen row and sends a "next" or "refuse" request to the
 * second endpoint, and onSuccess writes the returned state back into that row. A successful
 * refusal also asks the host activity's third fragment to reload.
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
import com.apps.zaiwan.myappointmentskill.MasterSkillActivity;
import com.apps.zaiwan.myappointmentskill.adapter.AppointInProgressAdapter;
import com.apps.zaiwan.myappointmentskill.model.MyAppointBean;
import com.apps.zaiwan.myappointmentskill.model.OrderStatusBean;
import com.apps.zaiwan.order.MasterActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.helper.PrefsHelper;
import com.jaltevo.apps.comm.tools.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约申请列表，可接受或拒绝
 */

public class MasterApplyFragment extends UpAndDownRefreshFragment implements AppointInProgressAdapter.OrderActionListener {

    private static String orderListUrl = ServerConfig.BASE_URL + "/appointment/orderlist.json";
    /**
     * Both row actions post here; only the ACTION value set in buildParams tells them apart.
     */
    private static String altOrderUrl = ServerConfig.BASE_URL + "/appointment/altappointment.json";

    private String lastId = "";
    private AppointInProgressAdapter appointAdapter;

    /**
     * Stays null when the host is not MasterSkillActivity; it is only read inside the refusal
     * branch's try block.
     */
    private MasterSkillActivity skillActivity;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        if (getActivity() instanceof MasterSkillActivity) {
            skillActivity = (MasterSkillActivity) getActivity();
        }

        loadData("order", orderListUrl, MyAppointBean.class);
    }

    @Override
    protected g createAdapter() {

        appointAdapter = new AppointInProgressAdapter(activity);
        appointAdapter.setActionListener(this);

        return appointAdapter;
    }

    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.BOTH;
    }

    @Override
    protected void onRefreshData() {
        // An empty lastId makes the request start the list over and makes onSuccess call i();
        // firstLoad lets an empty result show the no-data message.
        lastId = "";
        firstLoad = true;
        loadData("order", orderListUrl, MyAppointBean.class);
    }

    @Override
    protected void loadMoreData() {
        loadData("order", orderListUrl, MyAppointBean.class);
    }

    @Override
    protected Map buildParams(String tag) {
        Map map = new HashMap<String, String>();
        map.put(RequestKeys.USER_ID, PrefsHelper.getString(activity, PrefKeys.USER_ID));
        // The tag picks the parameters: "order" pages the list, while "next" and "refuse" send the
        // row id stored by onOrderAction with ACTION "1" or "2".
        if ("order".equals(tag)) {
            map.put(RequestKeys.LAST_ID, lastId);
            map.put(RequestKeys.LIST_TYPE, "21");
        } else if ("next".equals(tag)) {
            map.put(RequestKeys.ACTION, "1");
            map.put(RequestKeys.ID, selectedId);
        } else if ("refuse".equals(tag)) {
            map.put(RequestKeys.ACTION, "2");
            map.put(RequestKeys.ID, selectedId);
        }

        return map;
    }

    @Override
    protected void onSuccess(String tag, Object obj) {
        if (obj != null) {
            if ("order".equals(tag)) {
                if (obj instanceof MyAppointBean) {
                    // Only a response to a request sent with an empty lastId reaches i(); later
                    // pages skip it.
                    if (TextUtils.isEmpty(lastId)) {
                        appointAdapter.i();
                    }
                    MyAppointBean bean = (MyAppointBean) obj;
                    List<MyAppointBean.Data> data = bean.getData();
                    if (data != null && data.size() > 0) {
                        // For example, if this page ends with a row whose lastid is "57", the next
                        // loadMoreData sends LAST_ID "57"; an empty page leaves lastId unchanged.
                        lastId = data.get(data.size() - 1).getLastid();
                        appointAdapter.a(data);
                    }
                    // Runs only while firstLoad is set, so an empty later page does not trigger
                    // it.
                    if (firstLoad && (data == null || data != null && data.size() == 0)) {
                        showNoData("无数据");
                    }
                    // A missing list or a page of fewer than 10 rows, say 7, calls k() on the list
                    // view; a page of 10 skips it.
                    if (bean.getData() == null || (bean.getData() != null && bean.getData().size() < 10)) {
                        pullRefreshListView.k();
                    }
                }
            } else if ("next".equals(tag)) {
                OrderStatusBean bean = (OrderStatusBean) obj;
                // selectedData is the same object passed to onOrderAction, so the new state lands
                // on that row.
                selectedData.setState(bean.getData().getState());
            } else if ("refuse".equals(tag)) {
                OrderStatusBean bean = (OrderStatusBean) obj;
                selectedData.setState(bean.getData().getState());
                try {
                    // After a refusal, fragment index 2 is cast to MasterOverFragment and its
                    // initView() re-requests the list if it has loaded once; the catch also covers
                    // a null skillActivity or a failed cast.
                    if (skillActivity.fragments.size() > 2) {
                        Logger.log("dev", "reflushDatareflushData");
                        ((MasterOverFragment) skillActivity.fragments.get(2)).initView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
            // Rows in state "201" or "100" open nothing; every other row opens MasterActivity with
            // its id, and any exception is only printed.
            if (!"201".equals(data.getState()) && !"100".equals(data.getState())) {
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
        lastId = "";
        firstLoad = true;
        showLoading();
        loadData("order", orderListUrl, MyAppointBean.class);
    }

    /**
     * Hold the row of the latest action; a second action before the first reply overwrites both.
     */
    private MyAppointBean.Data selectedData;
    private String selectedId;

    @Override
    public void onOrderAction(MyAppointBean.Data data, boolean action) {
        selectedData = data;
        selectedId = selectedData.getId();
        // true sends tag "next", false sends "refuse"; both responses are parsed as
        // OrderStatusBean.
        if (action) {
            loadData("next", altOrderUrl, OrderStatusBean.class);
        } else {
            loadData("refuse", altOrderUrl, OrderStatusBean.class);
        }
    }
}
