/*
 * Paged list fragment for list type "13" from orderlist.json, shown through AppointOverAdapter.
 * Requests carry the stored user id, the list type and lastId. onRefreshData, onRetry and initView
 * clear lastId so the next onSuccess calls i() on the adapter first, and each non-empty page
 * advances lastId to its last item's lastid for loadMoreData. Every load passes "myorder" as
 * loadData's first argument. refreshReceiver is built from AppointOverReceiver with this fragment
 * and is unregistered from LocalBroadcastManager in onDestroy.
 */
package com.apps.zaiwan.myappointmentskill.fragment;

import android.content.BroadcastReceiver;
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

import com.apps.common.ui.fragment.UpAndDownRefreshFragment;
import com.apps.zaiwan.myappointmentskill.adapter.AppointOverAdapter;
import com.apps.zaiwan.myappointmentskill.model.MyAppointBean;
import com.apps.zaiwan.order.PlayerActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.prefs.PreferenceUtil;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointOverFrament extends UpAndDownRefreshFragment {
    AppointOverAdapter adapter;
    private static String ORDER_LIST_URL = ServerConfig.BASE_URL
            + "/appointment/orderlist.json";
    public static String SELLER_STATE = "sellerstate";
    public static String BUYER_STATE = "buyerstate";
    /**
     * Paging cursor sent as LAST_ID; empty marks the next response as a first page. Example: a
     * page ending in an item with lastid "x" makes the next loadMoreData send "x".
     */
    private String lastId = "";
    BroadcastReceiver refreshReceiver = new AppointOverReceiver(this);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        loadData("myorder",
        ORDER_LIST_URL, MyAppointBean.class);
       
    }

    @Override
    protected g createAdapter() {
        adapter = new AppointOverAdapter(activity);
        return adapter;
    }

    @Override
    protected Mode getRefreshMode() {
        return Mode.BOTH;
    }

    @Override
    protected void onRefreshData() {
        lastId = "";
        // firstLoad is set so an empty reply to this request shows the no-data notice.
        firstLoad = true;
        loadData("myorder",
        ORDER_LIST_URL, MyAppointBean.class);
    }

    @Override
    protected void loadMoreData() {

        loadData("myorder",
        ORDER_LIST_URL, MyAppointBean.class);
    }

    @Override
    protected Map buildParams(String url) {
        Map map = new HashMap();
        map.put(RequestKeys.USER_ID, PreferenceUtil.getString(activity,
                PrefKeys.USER_ID));
        // Same URL as the sibling fragments, which send "11" and "12" here instead.
        map.put(RequestKeys.LIST_TYPE, "13");
        map.put(RequestKeys.LAST_ID, lastId);

        return map;
    }

    @Override
    protected void onSuccess(String url, Object object) {
        if (object != null && object instanceof MyAppointBean) {
            // Checked before lastId moves below, so only a response to a reset request calls i()
            // before adding.
            if (TextUtils.isEmpty(lastId)) {
                adapter.i();
            }
            MyAppointBean bean = (MyAppointBean) object;
            // The page is handed to a() as received, even when it is null or empty.
            adapter.a(bean.getData());
            List<MyAppointBean.Data> datas = bean.getData();
            if (datas != null && datas.size() > 0) {
                lastId = datas.get(datas.size() - 1).getLastid();
            }
            finishRefresh();
            if (firstLoad && ((datas == null) || (datas != null && datas.size() == 0))) {
                showNoData("无数据");
            }
            if (bean.getData() == null || bean.getData() != null
                    && bean.getData().size() < 10) {
                pullRefreshListView.k();
            }

        }
    }

    @Override
    protected void onFailure(String url, String errorMsg) {
        // Errors only toast; the list and lastId stay, so a later pull repeats the same request.
        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void setRightButton(RelativeLayout rl, Button right_title_bt) {

    }

    @Override
    public void setLeftButton(RelativeLayout rlLeftBtn, Button returnBtn) {

    }

    @Override
    public void setTitleBar(LinearLayout titleBar) {

    }

    @Override
    public Object getTitleData() {
        return getResources().getString(R.string.myappointmentskill);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(activity)
                .unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onRetry() {
        lastId = "";
        firstLoad = true;
        showLoading();
        loadData("myorder",
        ORDER_LIST_URL, MyAppointBean.class);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        try {
            MyAppointBean.Data data = (MyAppointBean.Data) parent
                    .getAdapter().getItem(position);
            PlayerActivity.start(activity, data.getId());

        } catch (Exception e) {
            // Any exception from reading the item or starting PlayerActivity is printed, and the
            // click does nothing.
            e.printStackTrace();
        }
    }

    public void initView() {
        // Reloads from the first page only when firstLoad is false; otherwise it returns without a
        // request.
        if (!firstLoad) {
            lastId = "";
            firstLoad = true;
            loadData("myorder",
                    ORDER_LIST_URL, MyAppointBean.class);
        }
    }
}
