/*
 * Paged list fragment that requests list type "11" from orderlist.json and shows each item through
 * AppointOverAdapter. Every request sends the stored user id and lastId. Refresh, retry and
 * initView clear lastId, which makes onSuccess call i() on the adapter before adding the new
 * items. Each non-empty page moves lastId to its last item's lastid, so loadMoreData asks for what
 * follows. An empty first load shows a no-data notice, and a page under 10 items makes onSuccess
 * call k() on pullRefreshListView.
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

public class AppointInFrament extends UpAndDownRefreshFragment {
    private AppointOverAdapter adapter;
    private static String ORDER_LIST_URL = ServerConfig.BASE_URL
            + "/appointment/orderlist.json";
    /**
     * Paging cursor sent as LAST_ID; empty means the next response is treated as a first page.
     */
    private String lastId = "";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadData("", ORDER_LIST_URL,
                MyAppointBean.class);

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
        // Both resets are needed: the empty lastId makes onSuccess call i() first, and firstLoad
        // lets an empty reply show the no-data notice.
        lastId = "";
        firstLoad = true;
        loadData("", ORDER_LIST_URL,
                MyAppointBean.class);
    }

    @Override
    protected void loadMoreData() {

        // lastId is kept, so this request continues after the last item already received.
        loadData("", ORDER_LIST_URL,
                MyAppointBean.class);
    }

    @Override
    protected Map buildParams(String url) {
        Map map = new HashMap();
        map.put(RequestKeys.USER_ID, PreferenceUtil.getString(activity,
                PrefKeys.USER_ID));
        map.put(RequestKeys.LAST_ID, lastId);
        map.put(RequestKeys.LIST_TYPE, "11");

        return map;
    }

    @Override
    protected void onSuccess(String url, Object object) {
        if (object != null) {
            if (object instanceof MyAppointBean) {
                // Tested before lastId is updated below; moving the test after the update would
                // make it see the new value and skip i() on a first page.
                if (TextUtils.isEmpty(lastId)) {
                    adapter.i();
                }
                MyAppointBean bean = (MyAppointBean) object;
                List<MyAppointBean.Data> datas = bean.getData();
                if (datas != null && datas.size() > 0) {
                    lastId = datas.get(datas.size() - 1).getLastid();
                    adapter.a(datas);

                }
                if (firstLoad && ((datas == null)|| (datas != null && datas.size() == 0))) {
                    showNoData("无数据");
                }

                // Reads as null or fewer than 10 items, e.g. 7 items calls k() and exactly 10 does
                // not.
                if (bean.getData() == null || bean.getData() != null
                        && bean.getData().size() < 10) {
                    pullRefreshListView.k();
                }
            }
            finishRefresh();
        }
    }

    @Override
    protected void onFailure(String url, String errorMsg) {
        // Only a toast: lastId and the loaded rows stay, so the next pull repeats the same
        // request.
        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT)
                .show();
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
            // click has no effect.
            e.printStackTrace();
        }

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
    public void onRetry() {
        lastId = "";
        firstLoad = true;
        showLoading();
        loadData("", ORDER_LIST_URL,
                MyAppointBean.class);

    }

    public void initView() {
        // Reloads only while firstLoad is false; otherwise the call does nothing.
        if (!firstLoad) {
            lastId = "";
            firstLoad = true;
            loadData("", ORDER_LIST_URL,
                    MyAppointBean.class);

        }
    }
}
