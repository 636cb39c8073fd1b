/*
 * On a long press, shows a report menu for a card through DialogUtil. The chosen item is handled
 * by the adapter's ItemDialogClickListener, built with the card and its list position. The menu
 * entries are written to adapter.skillTags, which the adapter shares across rows, so each long
 * press replaces the previous array.
 */
package com.apps.zaiwan.findskill.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.apps.common.tools.DialogUtil;
import com.apps.zaiwan.findskill.model.IndexBean;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;

class ReportLongClickListener implements View.OnLongClickListener {
    final int position;
    final IndexBean.Data data;
    final FindSkillAdapter adapter;

    ReportLongClickListener(FindSkillAdapter adapter, IndexBean.Data data, int position) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // Upload status "1" or "3" shows no menu. Returning true still consumes the long press, so
        // no click follows it.
        if (("1".equals(this.data.getUploadstatus())) || ("3".equals(this.data.getUploadstatus()))) {
            return true;
        }

        // The admin menu appears only when IS_ADMIN has a non-empty string value and also reads
        // true as a boolean.
        if (TextUtils.isEmpty(PrefsHelper.getString(adapter.context,
                PrefKeys.IS_ADMIN)) || !PrefsHelper.getBoolean(adapter.context,
                PrefKeys.IS_ADMIN)) {
            adapter.skillTags = new String[]{"举报用户", "举报内容", "取消"};
        } else {
            // Admins get a fourth entry, index 3, for deletion. Entries 0 to 2 match the non-admin
            // menu.
            adapter.skillTags = new String[]{"举报用户", "举报内容", "取消", "删除"};
        }
        DialogUtil.showMenuDialog((Activity) adapter.context, null,
                adapter.skillTags, adapter.new ItemDialogClickListener(this.data,
                        this.position), true);
        return true;
    }
}
