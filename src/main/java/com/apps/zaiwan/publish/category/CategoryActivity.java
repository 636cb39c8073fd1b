/*
 * Shows skill categories from the skills endpoint in a list that cannot be refreshed, and lets the
 * user pick one. The response fills the adapter, and the skill whose id came in through the intent
 * or the incoming PublishPlayBean is marked as selected. What a tap does depends on the type
 * extra. With 1007 the skill is stored in the bean and PublishSkillSecondActivity opens; with 1008
 * and 1009 the skill id and name return as the activity result.
 */
package com.apps.zaiwan.publish.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.apps.common.ui.activity.UpAndDownRefreshActivity;
import com.apps.zaiwan.publish.category.adapter.CategoryAdapter;
import com.apps.zaiwan.publish.category.model.CategoryBean;
import com.apps.zaiwan.publish.mode.PublishPlayBean;
import com.apps.zaiwan.publish.skill.PublishSkillSecondActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.zw.apps.zaiwan.R;

import java.util.Map;

public class CategoryActivity extends UpAndDownRefreshActivity {

    /**
     * 玩法类别
     */
    private CategoryAdapter categoryAdapter;

    private CategoryBean categoryBean;

    private String skillId;

    private String skillsUrl = ServerConfig.BASE_URL + "/skill/skills.json";

    private int type;

    private PublishPlayBean playBean;

    private boolean isEdit = false;

    /**
     * Set in onCreate, and cleared in onDestroy only if it still points at this activity, so an
     * older instance being destroyed cannot clear a newer one.
     */
    private static CategoryActivity instance;

    public static CategoryActivity getInstance() {
        if (instance == null) {
            instance = new CategoryActivity();
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        // An empty bean stands in for a missing extra, so the later getSkillid and setSkillid
        // calls never hit null.
        playBean = getIntent().getParcelableExtra("skill_bean");
        if (playBean == null) {
            playBean = new PublishPlayBean();
        }

        requestData("", skillsUrl, CategoryBean.class);

        listView.getRefreshableView().setDivider(getResources().getDrawable(R.color.skill_level_color));
        listView.getRefreshableView().setDividerHeight(1);
        skillId = getIntent().getStringExtra("skillid");
        isEdit = getIntent().getBooleanExtra("edit_skill", false);
        // A skill id in the bean overrides the skillid extra; e.g. extra "12" with bean id "34"
        // gives "34", while an empty bean id keeps "12".
        if (!TextUtils.isEmpty(playBean.getSkillid())) {
            skillId = playBean.getSkillid();
        }

    }

    @Override
    public void setRightButton(RelativeLayout layout, Button button) {
    }

    @Override
    public void setLeftButton(RelativeLayout layout, Button button) {

    }

    @Override
    public Object getTitleData() {
        // type is assigned only here, and onSkillSelected reads it. A missing extra gives -1,
        // which keeps the default title, and a tap then only marks the selection.
        type = getIntent().getIntExtra("type", -1);
        String title = "玩法类别";
        switch (type) {

            case 1007:
                title = "选择玩法类别";
                break;
            case 1008:
                title = "选择玩法类别";
                break;
            case 1009:

                title = "选择群玩类别";
                break;
            default:
                break;
        }
        return title;
    }

    @Override
    protected void onRequestSuccess(String tag, Object result) {
        if (result == null) {
            return;
        }

        categoryBean = (CategoryBean) result;
        if (categoryBean.getData() != null) {
            categoryAdapter.a(categoryBean.getData());
            categoryAdapter.notifyDataSetChanged();

            // With a known skillId the match is marked, and markSelected refreshes the list
            // itself; without one the adapter is simply refreshed again.
            if (!TextUtils.isEmpty(skillId)) {
                markSelected(skillId);

            } else {
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onRequestFailed(String code, String msg) {
    }

    @Override
    protected Map<String, String> isNotShown(String url) {

        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 点击了玩法类别
     */
    public void onSkillSelected(CategoryBean.Skills skill) {
        // The choice is marked first, before the screen finishes or the next one opens.
        markSelected(skill.getSkillid());
        switch (type) {
            case 1007:
                String skillIdTmp = skill.getSkillid();
                playBean.setSkillid(skillIdTmp);
                playBean.setSkillidname(skill.getSkillidname());
                PublishSkillSecondActivity.start(activity, playBean, true, isEdit);
                break;

            // 1008 and 1009 share one path: the chosen id and name go back to the caller, and this
            // screen closes.
            case 1008:
            case 1009:

                Intent intent = new Intent();
                intent.putExtra("extra_publish_skill_id", skill.getSkillid());
                intent.putExtra("extra_publish_skill_name", skill.getSkillidname());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Marks selected state
     *
     * @param skillId id of selected
     */
    private void markSelected(String skillId) {
        // Every skill in every category is reset, so only skills whose id equals skillId stay
        // selected; e.g. picking "5" clears an earlier "3". categoryBean must already be loaded,
        // and skillId must not be null.
        for (int i = 0; i < categoryBean.getData().size(); i++) {
            CategoryBean.Data data = categoryBean.getData().get(i);
            for (int j = 0; j < data.getSkills().size(); j++) {
                CategoryBean.Skills skill = data.getSkills().get(j);
                if (skillId.equals(skill.getSkillid())) {
                    skill.setSelect(true);
                } else {
                    skill.setSelect(false);
                }
            }
        }
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10010 with RESULT_OK is handled. The bean from the returned bundle
        // replaces playBean, so the next 1007 tap forwards the updated bean. The result must carry
        // the skill_bundle extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10010:
                    if (data != null) {
                        Bundle b = data.getBundleExtra("skill_bundle");
                        playBean = b.getParcelable("skill_bean");
                    }
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected g onCancel() {
        categoryAdapter = new CategoryAdapter(activity);
        return categoryAdapter;
    }

    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        // Refresh is disabled, which is why onRefresh and onLoadMore have no work to do.
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Override
    protected void onRefresh() {
    }

    @Override
    protected void onLoadMore() {
    }

    /**
     * Both starters use request code 10017 and need a context that is an Activity, because of the
     * cast.
     */
    public static void start(Context context, int type,String skillid) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra("type", type);
        // An empty id is left out, so the skillid extra reads as null in onCreate.
        if (!TextUtils.isEmpty(skillid)) {
            intent.putExtra("skillid", skillid);
        }
        ((Activity) context).startActivityForResult(intent, 10017);
    }

    public static void startWithBean(Context context, int type, PublishPlayBean playBean, boolean isEdit) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("edit_skill", isEdit);
        // A null bean is left out, and onCreate then falls back to an empty PublishPlayBean.
        if (playBean != null) {
            intent.putExtra("skill_bean", playBean);
        }
        ((Activity) context).startActivityForResult(intent, 10017);
    }
}
