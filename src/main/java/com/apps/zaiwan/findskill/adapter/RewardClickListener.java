/*
 * Handles the reward button on a card. Users who are not logged in are sent to the login screen. A
 * card's own author gets a toast and nothing more. Anyone else triggers the adapter's
 * onUnfollowClick for that row. The first reward on this device also shows a one-time tip dialog,
 * which is tracked through the REWARD preference.
 */
package com.apps.zaiwan.findskill.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.apps.zaiwan.findskill.model.IndexBean;
import com.apps.zaiwan.login.LoginTypeActivity;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

class RewardClickListener implements View.OnClickListener {
    final IndexBean.Data data;
    final FindSkillAdapter adapter;

    RewardClickListener(FindSkillAdapter adapter, IndexBean.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        if (ScreenUtil.isLogin(adapter.context)) {
            // The card's userid is compared with the stored USER_ID. getUserid() must be non-null,
            // because equals is called on it.
            if (this.data.getUserid().equals(PrefsHelper.getString(adapter.context, PrefKeys.USER_ID))) {
                Toast.makeText(adapter.context, "四不四傻，自己不能给自己送玩贝的噢", Toast.LENGTH_SHORT).show();
            } else {
                // REWARD is set to "1" before the tip is shown, so the tip appears at most once
                // until the preference is cleared. The reward action below runs either way.
                if (TextUtils.isEmpty(PrefsHelper.getString(adapter.context, PrefKeys.REWARD))) {
                    PrefsHelper.putString(adapter.context,
                            PrefKeys.REWARD, "1");
                    LayoutInflater inflater = LayoutInflater.from(adapter.context);
                    View view = inflater.inflate(R.layout.rewardtip_dialog_layout, null);
                    adapter.showDialog(view);
                }
                // The view's tag must be the row's ItemViewHolder, so the listener can update that
                // row.
                FindSkillAdapter.ItemViewHolder holder = (FindSkillAdapter.ItemViewHolder) v.getTag();
                adapter.clickListener.onUnfollowClick(this.data, holder);
            }
        } else {
            LoginTypeActivity.launch(adapter.context, false);
        }
    }
}
