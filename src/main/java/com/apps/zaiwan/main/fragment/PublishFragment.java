/*
 * Publish menu fragment with three image buttons, for skill, playing and together posts, each
 * leading to its own publishing screen. The fragment registers itself as the click listener and
 * overrides TitleFragment's onClick. Every click first checks the login state, and a signed-out
 * user is sent to the login type screen with false instead of a publish screen. The title bar
 * hooks are empty.
 */
package com.apps.zaiwan.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.apps.common.ui.fragment.TitleFragment;
import com.apps.zaiwan.login.LoginTypeActivity;
import com.apps.zaiwan.publish.category.CategoryActivity;
import com.apps.zaiwan.publish.playing.PublishPlayingActivity;
import com.apps.zaiwan.publish.togetherplay.TogetherPlayActivity;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

public class PublishFragment extends TitleFragment {
    private ImageView skillView;
    private ImageView playingView;
    private ImageView togetherView;
    private ImageView closeView;

    @Override
    public void onViewCreated(View paramView, @Nullable Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        this.playingView = (ImageView) paramView.findViewById(R.id.iv_publish_playing);
        this.skillView = (ImageView) paramView.findViewById(R.id.iv_publish_skill);
        this.togetherView = (ImageView) paramView.findViewById(R.id.iv_publish_together);
        this.closeView = (ImageView) paramView.findViewById(R.id.iv_splash_close);
        // The close image in this layout is hidden and gets no listener, so this fragment never
        // shows or handles it.
        this.closeView.setVisibility(View.GONE);
        this.skillView.setOnClickListener(this);
        this.playingView.setOnClickListener(this);
        this.togetherView.setOnClickListener(this);
    }

    @Override
    public void onClick(View paramView) {
        // The base class handler runs first for every click, including clicks that are then
        // redirected to login.
        super.onClick(paramView);
        // Login is checked on each click rather than at view creation, so a login completed while
        // the fragment stays alive takes effect on the next tap.
        if (!ScreenUtil.isLoggedIn(this.activity)) {
            LoginTypeActivity.launch(this.activity, false);
        } else switch (paramView.getId()) {
            default:
                break;
            case R.id.iv_publish_skill:
                // Only the skill button passes extra arguments, 1007 and null. The other two
                // screens start from the activity alone.
                CategoryActivity.start(this.activity, 1007, null);
                break;
            case R.id.iv_publish_together:
                TogetherPlayActivity.start(this.activity);
                break;
            case R.id.iv_publish_playing:
                PublishPlayingActivity.start(this.activity);
                break;
        }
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
        // This layout must contain all four image ids looked up in onViewCreated, or the listener
        // calls there throw.
        return R.layout.publish_skill_splash_activity;
    }
}
