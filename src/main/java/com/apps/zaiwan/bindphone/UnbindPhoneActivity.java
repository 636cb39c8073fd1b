/*
 * Shows the currently bound phone number from preferences and offers a link that opens
 * BindActivity to change it. The static instance points to the live screen, so BindActivity can
 * finish it after a successful change.
 */
package com.apps.zaiwan.bindphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.util.PrefsHelper;
import com.zw.apps.zaiwan.R;

public class UnbindPhoneActivity extends PlayingTitleAcitivty {
    private TextView changePhoneText;
    private TextView boundPhoneText;
    /**
     * Holds the most recently created screen; it is cleared only by that same screen.
     */
    public static UnbindPhoneActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        boundPhoneText = (TextView) findViewById(R.id.tv_bind_phone_num);
        // Read once at creation, so the text does not refresh while the screen stays open.
        boundPhoneText.setText(PrefsHelper.getString(activity, PrefKeys.USER_PHONE));
        changePhoneText = (TextView) findViewById(R.id.tv_change_bind_phone_num);
        changePhoneText.setOnClickListener(new ChangePhoneClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // Comparing with this keeps a newer screen's reference when an older screen is destroyed
        // after it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void setRightButton(RelativeLayout v, Button iBtn) {

    }

    @Override
    public void setLeftButton(RelativeLayout v, Button iBtn) {
    }

    @Override
    public Object getTitleData() {
        return "绑定手机号";
    }

    @Override
    public int getTitleLayout() {
        return R.layout.unbind_phone_layout;
    }

    /**
     * 缺省跳转
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UnbindPhoneActivity.class);
        context.startActivity(intent);
    }
}
