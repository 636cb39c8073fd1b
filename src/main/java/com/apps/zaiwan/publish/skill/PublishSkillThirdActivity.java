/*
 * Third step of skill publishing, which edits the description and notes of the bean received from
 * the second step. Next requires both texts, writes them into the bean and opens the fourth step.
 * Back or the right title button copies the texts into the bean, clearing empty ones, and returns
 * it as an OK result. An OK result from the fourth step replaces the local bean, so later returns
 * carry its changes.
 */
package com.apps.zaiwan.publish.skill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.apps.common.ui.view.RippleView;
import com.apps.common.util.EditTextUtil;
import com.apps.zaiwan.publish.mode.PublishPlayBean;
import com.zw.apps.zaiwan.R;

import java.util.Timer;

/**
 * 发布约玩第三步
 */
public class PublishSkillThirdActivity extends PlayingTitleAcitivty {

	private EditText descEdit;
	private EditText attenEdit;
	private TextView titleView4;
	private TextView descCount;
	private TextView attenCount;
	private RippleView nextButton;
	private ScrollView scrollView;

	private boolean editMode = false;

	private PublishPlayBean skillBean;

	private static PublishSkillThirdActivity instance = null;
	private Timer keyboardTimer;

	/**
	 * Returns the live instance, or a fresh unattached object when none is live; unlike the second
	 * step, it does not store that object.
	 */
	public static PublishSkillThirdActivity onCancel() {
		if (instance == null) {
			return new PublishSkillThirdActivity();
		}
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		initData();
		initViews();
		// Hides the keyboard 150 ms after creation on the timer thread; the timer is cancelled in
		// onDestroy, so a pending task does not run after the activity is gone.
		keyboardTimer = new Timer();
		keyboardTimer.schedule(new ThirdDelayedTask(this), 150l);
	}

	private void initData() {
		Bundle b = getIntent().getBundleExtra(
				SkillExtras.EXTRA_SKILL_BUNDLE);
		// Expects the bundle written by start; a missing bundle throws here.
		skillBean = (PublishPlayBean) b
				.getParcelable(SkillExtras.EXTRA_SKILL_BEAN);
		editMode = b.getBoolean(SkillExtras.EXTRA_EDIT_SKILL);
	}

	private void initViews() {
		getTitleTextView().setBackgroundColor(
				android.graphics.Color.TRANSPARENT);
		descEdit = (EditText) findViewById(R.id.edit_teach_desc);
		attenEdit = (EditText) findViewById(R.id.edit_teach_atten);
		descCount = (TextView) findViewById(R.id.tv_class_desc_count);
		attenCount = (TextView) findViewById(R.id.tv_teach_atten_count);
		nextButton = (RippleView) findViewById(R.id.rv_next);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		nextButton.setOnRippleCompleteListener(new SkillInfoNextListener());
		// 界面UI初始化
		if (skillBean != null) {
			if (!TextUtils.isEmpty(skillBean.getSkillinfo()))
				descEdit.setText(skillBean.getSkillinfo());
			if (!TextUtils.isEmpty(skillBean.getContent()))
				attenEdit.setText(skillBean.getContent());
		}
		// The watchers are added after the prefill, so they only see later edits; they get limits
		// of 104 and 2000 and the two count views.
		descEdit.addTextChangedListener(new SkillMaxLengthWatcher(104,
				descCount));
		attenEdit.addTextChangedListener(new SkillMaxLengthWatcher(2000,
				attenCount));
	}

	@Override
	protected void onDestroy() {
		if (keyboardTimer != null) {
			keyboardTimer.cancel();
		}
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void setLeftButton(RelativeLayout leftButton, Button leftTitle) {
	}

	@Override
	public void setRightButton(RelativeLayout rightButton, Button rightTitle) {
		rightButton.setOnClickListener(new ThirdSaveClickListener(this));
	}

	@Override
	public Object getTitleData() {
		return getResources().getString(R.string.publicskill);
	}

	@Override
	public int getTitleLayout() {
		return R.layout.publicskill_third_layout;
	}

	public static void start(Context context, PublishPlayBean skillBean,
			boolean editMode) {
		Intent intent = new Intent(context,
				PublishSkillThirdActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable(SkillExtras.EXTRA_SKILL_BEAN,
				skillBean);
		bundle.putBoolean(SkillExtras.EXTRA_EDIT_SKILL, editMode);
		intent.putExtra(SkillExtras.EXTRA_SKILL_BUNDLE, bundle);
		((Activity) context).startActivityForResult(intent, 10011);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			saveAndReturn();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Empty texts set the bean fields to null instead of keeping older values, so the returned
	 * bean matches the screen; the bean must not be null here.
	 */
	final void saveAndReturn() {
		Intent i = new Intent();
		String desc = descEdit.getText().toString();
		if (!TextUtils.isEmpty(desc)) {
			skillBean.setSkillinfo(desc);
		} else {
			skillBean.setSkillinfo(null);
		}
		String attention = attenEdit.getText().toString();
		if (!TextUtils.isEmpty(attention)) {
			skillBean.setContent(attention);
		} else {
			skillBean.setContent(null);
		}
		
		Bundle bundle = new Bundle();
		bundle.putParcelable(SkillExtras.EXTRA_SKILL_BEAN,
				skillBean);
		i.putExtra(SkillExtras.EXTRA_SKILL_BUNDLE, bundle);
		setResult(RESULT_OK, i);
		finish();
	}

	class SkillInfoNextListener implements RippleView.OnRippleCompleteListener {
		@Override
		public void onComplete(RippleView rippleView) {
			switch (rippleView.getId()) {
			case R.id.rv_next:
				String desc = descEdit.getText().toString();
				// The description is checked first and written into the bean even when the notes
				// check then fails.
				if (TextUtils.isEmpty(desc)) {
					Toast.makeText(activity, "约玩描述不得为空", Toast.LENGTH_SHORT)
							.show();
				} else {
					skillBean.setSkillinfo(desc);
					String attention = attenEdit.getText().toString();
					if (TextUtils.isEmpty(attention)) {
						Toast.makeText(activity, "约玩须知不得为空",
								Toast.LENGTH_SHORT).show();
					} else {
						skillBean.setContent(attention);
						PublishSkillFourActivity.start(activity,
								skillBean, editMode);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			// Replaces the local bean with the one the fourth step returned; without this, a later
			// back press would return the older data.
			case SkillExtras.REQUEST_SKILL_FOURTH:
				if (data != null) {
					Bundle bundle = data
							.getBundleExtra(SkillExtras.EXTRA_SKILL_BUNDLE);
					skillBean = (PublishPlayBean) bundle
							.getParcelable(SkillExtras.EXTRA_SKILL_BEAN);
				}
				break;
			}
		default:
			break;
		}
	}

	class SkillMaxLengthWatcher extends EditTextUtil.MaxLengthWatcher {
		public SkillMaxLengthWatcher(int maxLength) {
			super(maxLength);
		}

		public SkillMaxLengthWatcher(int maxLength, TextView countView) {
			super(maxLength, countView);
		}

		@Override
		public void afterTextChanged(Editable s) {
			super.afterTextChanged(s);
		}
	}
}
