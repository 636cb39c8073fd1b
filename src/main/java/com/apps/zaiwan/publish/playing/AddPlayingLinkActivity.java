/*
 * Shows the current user's played skills as a pull-to-refresh list and lets the user pick at most
 * one to link. start launches it for a result with request code 10013, passing an rsid and isRole;
 * the first response containing a matching item marks that item selected. Paging uses lastId,
 * taken from the last item of each page and reset to "0" on refresh, while the refreshing flag
 * decides whether a response replaces or extends the adapter. Pressing back returns the chosen
 * SkillBean.Data, if any, to the caller.
 */
package com.apps.zaiwan.publish.playing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.apps.common.ui.activity.UpAndDownRefreshActivity;
import com.apps.zaiwan.publish.adapter.SkillAdapter;
import com.apps.zaiwan.publish.mode.SkillBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择要添加的玩法链接
 */

public class AddPlayingLinkActivity extends UpAndDownRefreshActivity {

    private SkillAdapter skillAdapter;
    private final String skillListUrl = ServerConfig.BASE_URL + "/skill/userplayskills.json";
    /**
     * Paging cursor sent as lastid. onRefresh resets it to "0" so the next request starts over.
     */
    private String lastId = "0";
    /**
     * True at start so the first response clears the adapter; onLoadMore sets it false so further
     * pages are appended.
     */
    private boolean refreshing = true;
    /**
     * Rsid to preselect. It is cleared once a match is found, so later pages or refreshes never
     * reselect it.
     */
    private String selectedRsid;
    SkillBean.Data selectedSkill;
    private String isRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleTextView().setBackgroundColor(0);
        selectedRsid = getIntent().getStringExtra("rsid");
        isRole = getIntent().getStringExtra("isRole");
        listView.getRefreshableView().setDividerHeight(ScreenUtil.dp2px(activity, 15));
        // onViewReady issues the same request, so both paths can load the first page.
        requestData("", skillListUrl, SkillBean.class);
    }

    @Override
    public Object getTitleData() {
        return "添加玩法链接";
    }

    @Override
    public int getTitleLayout() {
        return R.layout.playing_list_view;
    }

    @Override
    public void setRightButton(RelativeLayout rightLayout, Button rightButton) {
        rightLayout.setOnClickListener(new LinkConfirmListener(this));
    }

    @Override
    public void setLeftButton(RelativeLayout leftLayout, Button leftButton) {
        leftButton.setText("完成");
        leftLayout.setOnClickListener(new LinkSubmitListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Sets RESULT_OK even when nothing is chosen; the caller tells the two cases apart
                // by whether the skill_bundle extra is present.
                if (selectedSkill != null) {
                    Intent resultIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("skill_bean", selectedSkill);
                    resultIntent.putExtra("skill_bundle", bundle);
                    setResult(Activity.RESULT_OK, resultIntent);
                } else {
                    setResult(Activity.RESULT_OK);
                }
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected Map isNotShown(String requestTag) {
        Map keyValues = new HashMap();
        keyValues.put("userid", PrefsHelper.getString(activity, PrefKeys.USER_ID));
        keyValues.put("lastid", lastId);
        return keyValues;
    }

    @Override
    protected void onRequestSuccess(String requestTag, Object result) {
        SkillBean skillBean = (SkillBean) result;
        ArrayList<SkillBean.Data> data = skillBean.getData();

        // 预先选中传入的玩法
        if (!TextUtils.isEmpty(selectedRsid) && data != null) {
            for (int i = 0; i < data.size(); i++) {
                // Once a match nulls selectedRsid, this check fails for the remaining items, so
                // only the first item whose rsid and isrole both match is selected. If isRole is
                // null, nothing is preselected.
                if (selectedRsid != null && isRole != null) {
                    String rsid = data.get(i).getRsid();
                    String isrole1 = data.get(i).getIsrole();
                    if (selectedRsid.equals(rsid) && isRole.equals(isrole1)) {
                        data.get(i).setSelect(true);
                        selectedSkill = data.get(i);
                        selectedRsid = null;
                    }
                }
            }
        }

        if (data != null && data.size() > 0) {
            if (refreshing) {
                skillAdapter.clear();
            }
            skillAdapter.addAll(data);
            // The next page continues after the last item received. For example, a page ending
            // with lastid "57" makes the following load send lastid=57.
            lastId = data.get(data.size() - 1).getLastid();
            onRefreshFinished();
            listView.i();
        } else {
            if (refreshing) {
                skillAdapter.clear();
            }
            if (loading) {
                showEmptyMessage("你还没有玩过玩法哦");
            } else {
                listView.k();
            }
        }
        skillAdapter.notifyDataSetChanged();
        listView.f();
    }

    @Override
    protected void onRequestFailed(String requestTag, String errString) {
        refreshComplete();
        Toast.makeText(activity, errString, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        requestData("", skillListUrl, SkillBean.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Creates the adapter that onRequestSuccess and selectItem use; it has to exist before either
     * of them runs.
     */
    @Override
    protected g onCancel() {
        skillAdapter = new SkillAdapter(activity);
        return skillAdapter;
    }

    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.BOTH;
    }

    @Override
    protected void onRefresh() {
        lastId = "0";
        refreshing = true;
        requestData("", skillListUrl, SkillBean.class);
    }

    @Override
    protected void onLoadMore() {
        refreshing = false;
        requestData("", skillListUrl, SkillBean.class);
    }

    /**
     * Single-choice toggle: with items 0 to 2 and item 1 selected, selectItem(2) selects item 2,
     * clears item 1 and sets selectedSkill to item 2. Calling selectItem(2) again clears it and
     * sets selectedSkill to null.
     */
    public void selectItem(int position) {
        if (skillAdapter.getItems() != null && skillAdapter.getItems().size() > 0) {
            for (int i = 0; i < skillAdapter.getItems().size(); i++) {
                if (i == position) {
                    if (skillAdapter.getItem(i).isSelect()) {
                        skillAdapter.getItem(i).setSelect(false);
                        selectedSkill = null;
                    } else {
                        skillAdapter.getItem(i).setSelect(true);
                        selectedSkill = skillAdapter.getItem(position);
                    }
                } else {
                    skillAdapter.getItem(i).setSelect(false);
                }
                skillAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * context must be an Activity, since the cast is needed to call startActivityForResult; the
     * result comes back under request code 10013.
     */
    public static void start(Context context, String rsid, String isRole) {
        Intent intent = new Intent(context, AddPlayingLinkActivity.class);
        intent.putExtra("rsid", rsid);
        intent.putExtra("isRole", isRole);
        ((Activity) context).startActivityForResult(intent, 10013);
    }

}
