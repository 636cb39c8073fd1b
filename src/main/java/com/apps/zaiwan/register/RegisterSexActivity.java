/*
 * Gender step of registration. Two images act as a toggle whose choice is kept in the gender
 * field. The next button hands that value to SexNextClickListener, which saves it and opens the
 * head-picture step. The screen also closes itself when any EventBusBean is posted.
 */
package com.apps.zaiwan.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.apps.common.model.EventBusBean;
import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.apps.common.ui.view.RippleView;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import de.greenrobot.event.EventBus;

public class RegisterSexActivity extends PlayingTitleAcitivty {
	private RippleView nextButton;
	private ImageView boyImage, girlImage;
	String gender = "1"; // 1,2（男，女）

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs the view lookup and listener wiring once, after the base class has created the
		// activity.
		onCancel();
		EventBus.getDefault().register(this);

	}

	private void onCancel() {
		getTitleTextView().setBackgroundColor(Color.TRANSPARENT);
		boyImage = (ImageView) findViewById(R.id.iv_boychecked);
		girlImage = (ImageView) findViewById(R.id.iv_girlchecked);
		nextButton = (RippleView) findViewById(R.id.rv_next);
		nextButton.setOnRippleCompleteListener(new SexNextClickListener(this));
		boyImage.setOnClickListener(this);
		girlImage.setOnClickListener(this);
		// Boy is pre-marked to match the default gender "1", so the picture and the stored value
		// agree before any tap.
		boyImage.setBackgroundResource(R.drawable.checked_icon);
	}

	public void onEventMainThread(EventBusBean event) {
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each branch sets the value and repaints both images, so exactly one looks checked; other
		// ids get only the base class handling above.
		switch (v.getId()) {
		case R.id.iv_boychecked:
			gender = "1";
			boyImage.setBackgroundResource(R.drawable.checked_icon);
			girlImage.setBackgroundResource(R.drawable.onchecked_icon);
			break;
		case R.id.iv_girlchecked:
			gender = "2";
			boyImage.setBackgroundResource(R.drawable.onchecked_icon);
			girlImage.setBackgroundResource(R.drawable.checked_icon);
			break;
		default:
			break;
		}
	}

	@Override
	public void setRightButton(RelativeLayout layout, Button button) {

	}

	@Override
	public void setLeftButton(RelativeLayout layout, Button button) {

	}

	@Override
	public Object getTitleData() {
		return getResources().getString(R.string.registerzaiwan);
	}

	@Override
	public int getTitleLayout() {
		return R.layout.reigster_thirdstep_layout;
	}

	public static void launch(Activity from) {
		Intent intent = new Intent(from, RegisterSexActivity.class);
		// Plain start with no result expected, unlike the school screen's result mode.
		ScreenUtil.startActivity(from, intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
