/*
 * Supplies its base class with a title string resource and a layout resource, and leaves both
 * title-button hooks empty.
 */
package com.apps.zaiwan.wanbei;

import android.widget.Button;
import android.widget.RelativeLayout;

import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.zw.apps.zaiwan.R;

/**
 * Static page explaining 玩贝, the app's coins (opened from Settings).
 */
public class DescWanbeiActivity extends PlayingTitleAcitivty {

    /**
     * Empty, so this page adds nothing to the right-hand title button.
     */
    @Override
    public void setRightButton(RelativeLayout layout, Button button) {
    }

    @Override
    public void setLeftButton(RelativeLayout layout, Button button) {
    }

    @Override
    public Object getTitleData() {
        return getResources().getString(R.string.about_wanbei);
    }

    @Override
    public int getTitleLayout() {
        return R.layout.desc_wanbei_layout;
    }
}
