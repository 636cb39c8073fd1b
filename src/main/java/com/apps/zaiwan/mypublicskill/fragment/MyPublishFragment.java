/*
 * Lists the user's published skills with paging and lets a row's right-hand area disable a skill.
 * List requests use an empty tag and the lastId cursor; a disable request uses the "closecourse"
 * tag with the id and position stored by onItemAction. Both replies arrive in onRequestSuccess,
 * which either updates the clicked item's state in place or adds a page of items. Tapping a row
 * opens the course detail with role "1".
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
import com.apps.common.ui.fragment.SwipeListViewUpAndDownRefreshFragment;
import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.mypublicskill.adapter.MyPublishAdapter;
import com.apps.zaiwan.mypublicskill.model.MyPublishBean;
import com.apps.zaiwan.order.model.OrderBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPublishFragment extends SwipeListViewUpAndDownRefreshFragment implements ItemActionListener {

    private MyPublishAdapter publishAdapter;

    private String lastId = "";

    public static String publishUrl = ServerConfig.BASE_URL + "/profile/masterskills.json";
    private static String disableUrl = ServerConfig.BASE_URL + "/skill/disableskill.json";

    /**
     * Set by onItemAction and read when the disable reply arrives; only one pending disable is
     * tracked, so a second tap before the reply overwrites it.
     */
    private int clickedPosition;

    private String clickedSkillId = "";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestData("", publishUrl, MyPublishBean.class);
    }

    @Override
    protected g createAdapter() {
        // The right area of each row is sized to the list view's getRightViewWidth().
        publishAdapter = new MyPublishAdapter(activity, listView.getRightViewWidth(), this);
        return publishAdapter;
    }

    @Override
    protected PullToRefreshBase.Mode getMode() {
        return PullToRefreshBase.Mode.BOTH;
    }

    @Override
    protected void onRefreshData() {
        firstLoad = true;
        lastId = "";
        requestData("", publishUrl, MyPublishBean.class);
    }

    @Override
    protected void onLoadMore() {
        requestData("", publishUrl, MyPublishBean.class);
    }

    @Override
    protected Map getParams(String tag) {
        Map params = new HashMap();
        // Every request carries the user id; the disable request adds the skill id in place of the
        // cursor.
        params.put(RequestKeys.USER_ID, PrefsHelper.getPref(activity, PrefKeys.USER_ID));
        if ("closecourse".equals(tag)) {
            params.put(RequestKeys.ID, clickedSkillId);
        } else {
            params.put(RequestKeys.LAST_ID, lastId);
        }
        return params;
    }

    @Override
    protected void onRequestSuccess(String tag, Object data) {
        // A list reply with an empty cursor calls i() before anything else; a disable reply never
        // does.
        if (!"closecourse".equals(tag) && TextUtils.isEmpty(lastId)) {
            publishAdapter.i();
        }
        if ("closecourse".equals(tag) && data instanceof OrderBean) {
            OrderBean orderBean = (OrderBean) data;
            ((MyPublishBean.Data) publishAdapter.h().get(clickedPosition)).setState(orderBean.getData().getState());
            listView.p();
            publishAdapter.notifyDataSetChanged();
            // Returns early so a disable reply never touches paging or the no-data view.
            return;
        }
        if (data instanceof MyPublishBean) {
            List<MyPublishBean.Data> list = ((MyPublishBean) data).getData();
            if (list != null && list.size() > 0) {
                // lastId becomes the id of the last item in this page, the cursor for onLoadMore.
                lastId = list.get(list.size() - 1).getId();
                publishAdapter.a(list);
            }
            onLoadComplete();
            // fewer than a full page means there is nothing more to load
            if (list == null || (list != null && list.size() < 10)) {
                // The no-data view appears only on an empty first load. Later short pages only
                // end paging.
                if (firstLoad && (list == null || list.size() == 0)) {
                    showNoData("无数据");
                }
                // k() on listView runs once a page is short; for example, a page of 7 items ends
                // paging while a page of 10 does not.
                listView.k();
            }
        }
    }

    @Override
    protected void onRequestFailed(String tag, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            MyPublishBean.Data data = (MyPublishBean.Data) parent.getAdapter().getItem(position);
            CourseDetailActivity.startCourseDetailWithRole(activity, data.getId(), "1",data.getUserid());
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
        return getResources().getString(R.string.myskill);
    }

    @Override
    public void onItemAction(View v, int position, String id, String actionName) {
        // Stores the row's id and position for getParams and onRequestSuccess before sending;
        // actionName is ignored.
        clickedSkillId = id;
        clickedPosition = position;
        requestData("closecourse", disableUrl, OrderBean.class);
    }

    @Override
    public void onRetry() {
        showLoading();
        // Retry resends the list request with the current cursor.
        requestData("", publishUrl, MyPublishBean.class);
    }
}
