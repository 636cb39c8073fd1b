/*
 * TitleFragment that shows the message jump-login layout with empty title bar hooks and no title
 * data. When its ripple view finishes animating, JumpLoginFragment1RippleListener opens the login
 * type screen.
 */
package com.apps.zaiwan.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.apps.common.ui.fragment.TitleFragment;
import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.main.MainActivity;
import com.zw.apps.zaiwan.R;

public class JumpLoginFragment1 extends TitleFragment {
    private RippleView rippleView;
    private MainActivity mainActivity;

    @Override
    public void onViewCreated(View paramView, @Nullable Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        // mainActivity is filled only when the host is a MainActivity. Otherwise it stays null,
        // and the ripple listener does not use it.
        if (this.getActivity() instanceof MainActivity) {
            this.mainActivity = (MainActivity) this.getActivity();
        }
        // The lookup uses the same rv_jumplogin id as JumpLoginFragment, so
        // jumpmessagelogin_layout must also define a RippleView with that id.
        this.rippleView = (RippleView) paramView.findViewById(R.id.rv_jumplogin);
        this.rippleView.setOnRippleCompleteListener(new JumpLoginFragment1RippleListener(this));
    }

    @Override
    public void setRightButton(RelativeLayout paramRelativeLayout, Button paramButton) {
    }

    @Override
    public void setLeftButton(RelativeLayout paramRelativeLayout, Button paramButton) {
    }

    @Override
    public void setTitleBar(LinearLayout paramLinearLayout) {
    }

    @Override
    public Object getTitleData() {
        return null;
    }

    @Override
    public int getTitleLayout() {
        // This layout, not jumplogin_layout, is the only visible difference from
        // JumpLoginFragment.
        return R.layout.jumpmessagelogin_layout;
    }
}
