/*
 * A title-bar screen whose onCreate only calls the parent. It supplies a fixed Chinese title
 * string and returns R.layout.aboutus_layout from getTitleLayout. Both title-button hooks are left
 * empty, so neither button is configured.
 */
package com.apps.zaiwan.about;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

public class AboutActivity extends PlayingTitleAcitivty {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
	@Override
	public void setRightButton(RelativeLayout titleRightSetLayout,
			Button rightSetbButton) {
	}

	@Override
	public void setLeftButton(RelativeLayout titleLeftSetLayout,
			Button leftSetButton) {
	}

	@Override
	public Object getTitleData() {
		return "关于我们";
	}

	@Override
	public int getTitleLayout() {
		return R.layout.aboutus_layout;
	}
	
	/**
	 * Builds an explicit intent for this class and hands it to ScreenUtil to launch from the
	 * calling activity.
	 */
	public static void start(Activity context) {
	    Intent intent = new Intent(context, AboutActivity.class);
	    ScreenUtil.startActivity(context, intent);
	}
}
