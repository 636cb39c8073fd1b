/*
 * On a long press, shows the report menu for a card and hands the choice to the adapter's
 * ItemDialogClickListener, built with the card and its row position. The menu array is stored in
 * the adapter's shared skillTags field before the dialog opens, replacing whatever an earlier long
 * press left there.
 */
package com.apps.zaiwan.findskill.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.apps.common.tools.DialogUtil;
import com.apps.zaiwan.findskill.model.IndexBean;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;

class ReportMenuLongClickListener implements View.OnLongClickListener {
    final int position;
    final IndexBean.Data data;
    final FindSkillAdapter adapter;

    ReportMenuLongClickListener(FindSkillAdapter adapter, IndexBean.Data data, int position) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // Cards with upload status "1" or "3" get no menu. The press is still reported as handled,
        // so no normal click fires.
        if (("1".equals(this.data.getUploadstatus())) || ("3".equals(this.data.getUploadstatus()))) {
            return true;
        }

        //显示的是否是管理员菜单
        if (TextUtils.isEmpty(PrefsHelper.getString(adapter.context,
                PrefKeys.IS_ADMIN)) || !PrefsHelper.getBoolean(adapter.context,
                PrefKeys.IS_ADMIN)) {
            adapter.skillTags = new String[]{"举报用户", "举报内容", "取消"};
        } else {
            // An admin is someone whose IS_ADMIN value is non-empty and true. They see a fourth
            // item at index 3 for deletion; everyone else gets only the first three.
            adapter.skillTags = new String[]{"举报用户", "举报内容", "取消", "删除"};
        }
        DialogUtil.showMenuDialog((Activity) adapter.context, null,
                adapter.skillTags, adapter.new ItemDialogClickListener(this.data,
                        this.position), true);
        return true;
    }
}
