/*
 * Shows a list of skill categories loaded from skills.json and opens the second publishing step
 * for the chosen one. onCreate registers the static instance, creates an empty selection bean and
 * result holder, adds a header and sends the "skilltype" request; onRefresh sends it again.
 * onRequestSuccess stores the result and hands its list to the adapter that onCancel creates. That
 * adapter must exist before a response or a tap arrives. A tap marks one item as selected, copies
 * its skill_id into selectedSkill and starts PublishSkillSecondActivity. onActivityResult can
 * replace selectedSkill with a bean returned under request code 10010.
 */
package com.apps.zaiwan.publish.skill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.apps.config.ApiConfig;
import com.apps.common.ui.activity.UpAndDownRefreshActivity;
import com.apps.zaiwan.publish.adapter.SkillTypeAdapter;
import com.apps.zaiwan.publish.mode.PublishPlayBean;
import com.apps.zaiwan.publish.mode.SkillTypeBean;
import com.handmark.pulltorefresh.library.internal.g;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择切换技能
 */

public class PublishSkillFirstActivity extends
        UpAndDownRefreshActivity {
    private SkillTypeAdapter skillAdapter;
    /**
     * Shared across the class and set in onCreate, so getInstance can reach the running screen
     * from elsewhere.
     */
    private static PublishSkillFirstActivity instance;
    /**
     * Built from ApiConfig.baseUrl when the activity object is constructed.
     */
    private String skillsJsonUrl = ApiConfig.baseUrl + "/skill/skills.json";
    private SkillTypeBean skillTypeBean;// 全局变量可以判断点击的情况
    private String skillId;
    private PublishPlayBean selectedSkill;

    /**
     * Returns the activity that last ran onCreate. Before any onCreate, or once that activity is
     * destroyed, it builds a bare instance that has not gone through the Activity lifecycle.
     */
    public static PublishSkillFirstActivity getInstance() {
        if (instance == null)
            instance = new PublishSkillFirstActivity();
        return instance;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // From here until onDestroy, getInstance returns this activity.
        instance = this;
        // Created up front so onItemClick can set a skill id before any result has come back.
        selectedSkill = new PublishPlayBean();
        // Empty holder so a tap before the response finds a null list and skips the clearing loop,
        // instead of failing on a null bean.
        skillTypeBean = new SkillTypeBean();
        getTitleTextView().setBackgroundColor(Color.TRANSPARENT);
        addListHeader();
        // The same action, URL and result class are used by onRefresh, so both paths end in
        // onRequestSuccess with a SkillTypeBean.
        requestData("skilltype", skillsJsonUrl, SkillTypeBean.class);
    }

    @Override
    protected void onDestroy() {
        // Clears only if no newer instance has registered, so an older screen's destroy cannot
        // erase a newer one.
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    @Override
    public Object getTitleData() {
        return getResources().getString(R.string.publicskill);
    }

    @Override
    public void setLeftButton(RelativeLayout l, Button o) {

    }

    @Override
    public void setRightButton(RelativeLayout l, Button o) {

    }

    protected void initView() {
    }

    private void addListHeader() {
        final View header = LayoutInflater.from(context).inflate(
                R.layout.publicskill_first_layout, null);
        // The header takes the first list position. That is why onItemClick reads items through
        // the view's own adapter, which has no data for that position.
        listView.getRefreshableView().addHeaderView(header);
    }

    @Override
    public void onRefresh() {
        requestData("skilltype", skillsJsonUrl, SkillTypeBean.class);
    }

    @Override
    protected void onLoadMore() {
    }

    @Override
    protected void onRequestSuccess(final String action,
            final Object o) {
        // The cast holds because "skilltype" is the only request this class sends.
        skillTypeBean = (SkillTypeBean) o;
        if (skillTypeBean.getData() != null
                && skillTypeBean.getData().size() > 0) {
            // Uses the adapter created in onCancel; that call must already have happened or this
            // line throws.
            skillAdapter.setData(skillTypeBean.getData());
            skillAdapter.notifyDataSetChanged();
            listView.h();
        } else {
            listView.k();
            // Shown both when the list is null and when it is empty.
            Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
        }

        listView.f();
    }

    @Override
    protected void onRequestFailed(final String action,
            final String errorMsg) {

    }

    @Override
    protected Map isNotShown(final String action) {
        Map params = new HashMap();
        // Returns a new map on each call, holding pid set to "12".
        params.put("pid", "12");
        return params;
    }

    @Override
    protected g onCancel() {
        // Replaces skillAdapter on every call. onRequestSuccess and onItemClick always use the
        // latest adapter.
        skillAdapter = new SkillTypeAdapter(context);
        return skillAdapter;
    }

    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        // Pull gestures are off, so onRefresh does not run from a pull on this list.
        return PullToRefreshBase.Mode.DISABLED;
    }

    protected void initListener() {

    }

    public static void start(final Context context) {
        final Intent intent = new Intent(context, PublishSkillFirstActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(final int requestCode,
            final int resultCode,
            final Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only request code 10010 is handled. Its result must carry a Bundle
                // "skill_bundle" holding a Parcelable under "skill_bean".
                case 10010:

                    if (data != null) {

                        final Bundle b = data.getBundleExtra("skill_bundle");
                        // Replaces the whole selection bean, so the next tap's setSkillid writes
                        // into the returned bean.
                        selectedSkill = b.getParcelable("skill_bean");
                    }

                    break;
                default:
                    break;
            }
        }
        // Runs for every request code, after this class's own handling.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView,
            final View view,
            final int position,
            final long id) {
        // Clears every flag first so only one item stays selected. For example, tapping item 3 and
        // then item 5 leaves only item 5 flagged.
        List<SkillTypeBean.Data> list = skillTypeBean.getData();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setIsSelected(false);
            }
        }
        // Read through the view's adapter so a header tap yields null instead of an item offset by
        // the header.
        SkillTypeBean.Data data = (SkillTypeBean.Data) adapterView.getAdapter().getItem(position);
        // 点击列表头部时没有对应的数据项
        if (data != null) {
            data.setIsSelected(true);
        }
        // Redraws even on a header tap, so the cleared flags show on screen.
        skillAdapter.notifyDataSetChanged();
        if (data != null) {
            // An item with an empty name is still marked selected but does not open the next step.
            if (!TextUtils.isEmpty(data.getSkillname())) {
                skillId = data.getSkill_id();
                selectedSkill.setSkillid(skillId);
                PublishSkillSecondActivity.start(activity,
                        selectedSkill,
                        true, false);

            }
        }
    }

}
