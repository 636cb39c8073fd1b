/*
 * Checks the bind form when the next button's ripple completes, then starts the matching request
 * on BindActivity. It first copies the three inputs into the activity's fields so buildParams
 * reads the same values. It then checks phone, code and password in that order and stops at the
 * first empty one with a toast.
 */
package com.apps.zaiwan.bindphone;

import android.text.TextUtils;
import android.widget.Toast;

import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.bindphone.model.BindPhoneBean;
import com.apps.zaiwan.bindphone.model.UnbindPhoneBean;

class NextStepListener implements RippleView.RippleCompleteListener {
    final BindActivity activity;

    NextStepListener(BindActivity tableActivity) {
        this.activity = tableActivity;
    }

    @Override
    public void onRippleComplete(RippleView rippleView) {
        // The fields are overwritten on every press, even when a check then fails.
        activity.mobile = activity.phoneInput.getText().toString();
        activity.password = activity.passwordInput.getText().toString();
        activity.code = activity.codeInput.getText().toString();
        if (TextUtils.isEmpty(activity.mobile)) {
            if (activity.changingPhone) {
                Toast.makeText(activity.activity, "请输入要更换手机号", Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(activity.activity, "请输入手机号", Toast.LENGTH_SHORT)
                        .show();
            }
            return;
        }
        // The code is checked before the password, so a form with both empty only asks for the
        // code.
        if (TextUtils.isEmpty(activity.code)) {
            Toast.makeText(activity.activity, "请输入短信验证码", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (TextUtils.isEmpty(activity.password)) {
            if (activity.changingPhone) {
                Toast.makeText(activity.activity, "请输入账号登录密码", Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(activity.activity, "请输入密码", Toast.LENGTH_SHORT)
                        .show();
            }
            return;
        }
        // The choice is made on boundPhone rather than changingPhone; getTitleData sets both from
        // the same stored value. A non-empty number sends changephone to changeUrl, parsed as
        // UnbindPhoneBean; otherwise bindphone goes to bindUrl, parsed as BindPhoneBean.
        if (!TextUtils.isEmpty(activity.boundPhone)) {
            activity.sendRequest("changephone", activity.changeUrl,
                    UnbindPhoneBean.class);
        } else {
            activity.sendRequest("bindphone", activity.bindUrl,
                    BindPhoneBean.class);
        }
    }
}
