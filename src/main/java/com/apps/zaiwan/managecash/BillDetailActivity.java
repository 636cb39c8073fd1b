/*
 * Shows the user's bill flow as a paged list that can be pulled from both ends. Each request to
 * flowUrl sends the user id, plus the lastId cursor after the first page. onRequestSuccess clears
 * the adapter when there is no cursor, appends the new rows and moves the cursor to the last row.
 * onRefresh resets the cursor to start over, and onLoadMore keeps it to fetch the next page.
 */
package com.apps.zaiwan.managecash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.apps.common.ui.activity.UpAndDownRefreshActivity;
import com.apps.zaiwan.managecash.adapter.BillDetailAdapter;
import com.apps.zaiwan.managecash.model.BillBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.prefs.PrefsUtil;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 账单明细
public class BillDetailActivity extends UpAndDownRefreshActivity {

    private String flowUrl = ServerConfig.BASE_URL+"/user/flow.json";

    /**
     * Paging cursor: empty means the first page, otherwise it holds getLastid of the last row
     * received.
     */
    private String lastId = "";

    private BillDetailAdapter billAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestData("", flowUrl, BillBean.class);
    }

    @Override
    protected g onCancel() {
        billAdapter = new BillDetailAdapter(activity);
        return billAdapter;
    }

    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.BOTH;
    }

    @Override
    protected void onRefresh() {
        // With the cursor cleared, isNotShown drops LAST_ID and onRequestSuccess empties the
        // adapter before adding rows, so a refresh replaces the list instead of extending it.
        lastId = "";
        loading = true;
        requestData("", flowUrl, BillBean.class);
    }

    @Override
    protected void onLoadMore() {
        // lastId is left as it is, so the request asks for the rows after the last one shown.
        requestData("", flowUrl, BillBean.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected Map isNotShown(String action) {
        Map<String, String> params = new HashMap<>();
        params.put(RequestKeys.USER_ID,PrefsUtil.getString(activity, PrefKeys.USER_ID));
        // LAST_ID is sent only when a cursor exists, so a first-page request carries just the user
        // id.
        if (!TextUtils.isEmpty(lastId)) {
            params.put(RequestKeys.LAST_ID,lastId);
        }
        return params;
    }

    @Override
    protected void onRequestSuccess(String action, Object obj) {
        // This check runs before lastId is updated below, so the list is cleared only for a first
        // page.
        if (TextUtils.isEmpty(lastId)) {
            billAdapter.i();
        }

        BillBean billBean = (BillBean) obj;
        List<BillBean.Data> list = billBean.getData();
        if (list != null && list.size() > 0) {
            // The cursor advances only when rows arrive; an empty page keeps the previous value.
            lastId = list.get(list.size() - 1).getLastid();
            billAdapter.a(list);
        }
        refreshComplete();
        if (loading && (list == null || (null != list && list.size() == 0))) {
            // 显示空数据
            showEmptyMessage("无数据");
        }
        // A null list or fewer than 10 rows leads to the listView.k() call. For example, a page of
        // 7 rows makes the call and a page of 10 does not.
        if (list == null || (null != list && list.size() < 10)) {
            listView.k();
        }
    }

    @Override
    protected void onRequestFailed(String action, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setRightButton(RelativeLayout titleLayout, Button titleBtn) {

    }

    @Override
    public void setLeftButton(RelativeLayout titleLayout, Button titleBtn) {

    }

    @Override
    public int getTitleLayout() {
        return R.layout.bill_list_layout;
    }

    @Override
    public Object getTitleData() {
        return getResources().getString(R.string.billdetail);
    }

    public static void start(Activity activity) {
        ScreenUtil.startActivity(activity, new Intent(activity, BillDetailActivity.class));
    }
}
