/*
 * TitleFragment that shows the jump-login layout and supplies no title bar buttons, title bar
 * setup or title data. When the ripple view finishes its animation, JumpLoginRippleListener opens
 * the login type screen using the base class's activity field.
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

public class JumpLoginFragment extends TitleFragment {
    private RippleView rippleView;
    private MainActivity mainActivity;

    @Override
    public void onViewCreated(View paramView, @Nullable Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        // mainActivity is set only when the host is a MainActivity and stays null otherwise. The
        // ripple listener does not depend on it.
        if (this.getActivity() instanceof MainActivity) {
            this.mainActivity = (MainActivity) this.getActivity();
        }
        // rv_jumplogin must exist in the layout. If findViewById returns null, registering the
        // listener on the next line throws.
        this.rippleView = (RippleView) paramView.findViewById(R.id.rv_jumplogin);
        this.rippleView.setOnRippleCompleteListener(new JumpLoginRippleListener(this));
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

    /**
     * Returning null means the base class receives no title data for this fragment.
     */
    @Override
    public Object getTitleData() {
        return null;
    }

    @Override
    public int getTitleLayout() {
        return R.layout.jumplogin_layout;
    }
}
