/*
 * A placeholder that fills in for a list's content. It shows either a loading image with text or a
 * no-network group. The layout is inflated into the view itself. showLoading switches to the
 * loading state and starts the frame animation. stopLoading only stops the animation and leaves
 * the visibility as it is.
 */
package com.apps.common.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zw.apps.zaiwan.R;

/**
 * The loading / no-network / no-data tip shown in place of a list's content.
 */
public class TipView extends FrameLayout {

    AnimationDrawable tipAnim;
    private RelativeLayout mRelativeLayout;
    private ImageView mIvLoading;
    private TextView mTvLoading;
    private RippleView mRvNoNet;
    private ImageView mIvNoNet;
    private TextView mTvNoNet;

    public TipView(Context context) {
        this(context, null);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tip_view_layout, this);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_tip);
        mIvLoading = (ImageView) findViewById(R.id.iv_tip_loading);
        mTvLoading = (TextView) findViewById(R.id.tv_tip_loading);
        mRvNoNet = (RippleView) findViewById(R.id.rv_tip_nonet);
        mIvNoNet = (ImageView) findViewById(R.id.iv_tip_nonet);
        mTvNoNet = (TextView) findViewById(R.id.tv_tip_nonet);
        // The loading image's background must be an AnimationDrawable, or this cast throws when
        // the view is built.
        tipAnim = (AnimationDrawable) mIvLoading.getBackground();
    }

    public void startLoading() {
        // Posted to the view's message queue instead of being run here, so it runs after the
        // current layout pass.
        post(new TipAnimationRestarter(this));
    }

    public void stopLoading() {
        // Stops only a running animation, so calling this twice, or before any start, does
        // nothing.
        if (tipAnim != null && tipAnim.isRunning()) {
            tipAnim.stop();
        }
    }

    public void showLoading() {
        mIvLoading.setVisibility(View.VISIBLE);
        mTvLoading.setVisibility(View.VISIBLE);
        // Hides all three no-network views, so the loading state never shows alongside them.
        mRvNoNet.setVisibility(View.GONE);
        mIvNoNet.setVisibility(View.GONE);
        mTvNoNet.setVisibility(View.GONE);
        startLoading();
    }

    /**
     * The getters hand out the child views so callers can change their visibility, text or click
     * handling directly.
     */
    public RelativeLayout getmRelativeLayout() {
        return mRelativeLayout;
    }

    public ImageView getmIvLoading() {
        return mIvLoading;
    }

    public TextView getmTvLoading() {
        return mTvLoading;
    }

    public RippleView getmRvNoNet() {
        return mRvNoNet;
    }

    public ImageView getmIvNoNet() {
        return mIvNoNet;
    }

    public TextView getmTvNoNet() {
        return mTvNoNet;
    }
}
