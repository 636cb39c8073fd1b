/*
 * Applies a change of the push notification switch: it stores the choice, starts or stops push
 * work through PushManager, and swaps the switch image.
 */
package com.apps.zaiwan.setting;

import android.widget.CompoundButton;

import com.baidu.android.pushservice.PushManager;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.zw.apps.zaiwan.R;

class NotifyCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    NotifyCheckedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // "2" means on and "1" means off, the same strings onCancel reads to restore the
            // switch; any other stored value reads as off.
            PrefsHelper.putString(activity.activity, PrefKeys.PUSH_SWITCH, "2");
            PushManager.resumeWork(activity.activity);
            activity.notifyCheckBox.setBackgroundResource(R.drawable.switchopen_icon);
        } else {
            PushManager.stopWork(activity.activity);
            PrefsHelper.putString(activity.activity, PrefKeys.PUSH_SWITCH, "1");
            activity.notifyCheckBox.setBackgroundResource(R.drawable.switchclose_icon);
        }
    }
}
