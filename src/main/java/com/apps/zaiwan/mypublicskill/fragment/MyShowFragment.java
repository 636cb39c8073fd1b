/*
 * Lists the user's shows with paging and handles two row actions: toggling a like and deleting a
 * show. Each request goes through loadData with a tag, "myshow", "praise" or "delplay", and
 * buildParams and onSuccess branch on that tag. Like taps reach this fragment through
 * ShowLikeListener, which stores the row's holder and data in package-visible fields before the
 * request, and the reply then updates both. Deletion removes matching ids from the adapter's list
 * and shows a message.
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
import android.widget.TextView;
import android.widget.Toast;

import com.apps.common.ui.fragment.UpAndDownRefreshFragment;
import com.apps.zaiwan.findskill.model.IndexBean;
import com.apps.zaiwan.findskill.model.PraiseBean;
import com.apps.zaiwan.mypublicskill.adapter.SkillListAdapter;
import com.apps.zaiwan.mypublicskill.model.DelPlayBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyShowFragment extends UpAndDownRefreshFragment {

    private SkillListAdapter showAdapter;

    private TextView countView;

    public static String showUrl = ServerConfig.BASE_URL + "/profile/usershow.json";

    private String lastId = "";

    static String likeUrl = ServerConfig.BASE_URL + "/skill/altlike.json";

    /**
     * likedId, currentData and holder describe the one row whose like request is pending; a later
     * tap replaces them, so a reply is applied to whichever row was tapped last.
     */
    String likedId = "";

    IndexBean.Data currentData;

    private static String deleteUrl = ServerConfig.BASE_URL + "/skill/delshowskill.json";

    /**
     * Set by deletePlay and read by buildParams and by the delplay reply.
     */
    private String deleteId;

    SkillListAdapter.SkillViewHolder holder;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData("myshow", showUrl, IndexBean.class);
    }

    /**
     * One listener is shared by every row of the adapter.
     */
    SkillListAdapter.OnItemActionListener listener = new ShowLikeListener(this);

    @Override
    protected g createAdapter() {
        showAdapter = new SkillListAdapter(activity);
        showAdapter.setItemActionListener(listener);
        return showAdapter;
    }

    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.BOTH;
    }

    @Override
    protected void onRefreshData() {
        lastId = "";
        firstLoad = true;
        loadData("myshow", showUrl, IndexBean.class);
    }

    @Override
    protected void loadMoreData() {
        loadData("myshow", showUrl, IndexBean.class);
    }

    @Override
    protected Map buildParams(String type) {
        Map params = new HashMap();
        if ("myshow".equals(type)) {
            params.put(RequestKeys.USER_ID, PrefsHelper.getPref(activity, PrefKeys.USER_ID));
            params.put(RequestKeys.LAST_ID, lastId);
        } else if ("praise".equals(type)) {
            // The like toggle is keyed by device id and show id rather than by user id.
            params.put(RequestKeys.DEVICE_ID, ScreenUtil.getDeviceId(activity));
            params.put(RequestKeys.SHOW_ID, likedId);
        } else if ("delplay".equals(type)) {
            params.put(RequestKeys.USER_ID, PrefsHelper.getPref(activity, PrefKeys.USER_ID));
            params.put("id", deleteId);
        }
        return params;
    }

    /**
     * Entry point for deleting a show; the id is kept in deleteId for buildParams and for matching
     * in onSuccess.
     */
    public void deletePlay(String id) {
        deleteId = id;
        loadData("delplay", deleteUrl, DelPlayBean.class);
    }

    @Override
    protected void onSuccess(String type, Object data) {
        if ("myshow".equals(type)) {
            // Unlike the other two fragments, i() runs here before the data type is checked, so
            // any myshow reply to a fresh load calls it.
            if (TextUtils.isEmpty(lastId)) {
                showAdapter.i();
            }
            if (data != null && data instanceof IndexBean) {
                List<IndexBean.Data> list = ((IndexBean) data).getData();
                if (list != null && list.size() > 0) {
                    lastId = list.get(list.size() - 1).getId();
                }
                // a(list) is called even when the list is null or empty.
                showAdapter.a(list);
                // fewer than a full page means there is nothing more to load
                if (list == null || (list != null && list.size() < 10)) {
                    // An empty first load shows the no-data view; for example, a later page of 4
                    // items only ends paging.
                    if(firstLoad && (list == null || list.isEmpty())) {
                        showNoData("无数据");
                    }
                    pullRefreshListView.k();
                }
                finishRefresh();
            }
        } else if ("praise".equals(type)) {
            if (data instanceof PraiseBean) {
                PraiseBean bean = (PraiseBean) data;
                // The reply's islike decides the icon and the cached flag, so the row follows the
                // server's state rather than flipping locally.
                if (bean.getData().islike()) {
                    holder.zanIcon.setBackgroundResource(R.drawable.zaned_icon);
                    currentData.setIslike(true);
                } else {
                    holder.zanIcon.setBackgroundResource(R.drawable.zan_icon);
                    currentData.setIslike(false);
                }
                currentData.setLike_num(bean.getData().getLike_num());
                // The same like_num goes to the data item and to the held view, so a later rebind
                // shows the same count.
                holder.zanCount.setText(bean.getData().getLike_num());
            }
        } else if ("delplay".equals(type)) {
            if (data != null) {
                // Entries are matched to deleteId by id and removed from the adapter's list, then
                // the list is redrawn.
                List list = adapter.h();
                for (int i = 0; i < list.size(); i++) {
                    if (deleteId.equals(((IndexBean.Data) list.get(i)).getId())) {
                        list.remove(i);
                    }
                }
                adapter.notifyDataSetChanged();
                DelPlayBean bean = (DelPlayBean) data;
                String result = bean.getMsg();
                // An empty server message falls back to a default success text.
                if (TextUtils.isEmpty(result)) {
                    result = "删除成功";
                }
                Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onFailure(String type, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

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
    public void onRetry() {
        // Retry repeats the myshow request with the current cursor.
        showLoading();
        loadData("myshow", showUrl, IndexBean.class);
    }
}
