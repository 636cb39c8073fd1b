/*
 * Chooser screen for publishing, with three publish icons and a close icon. Each publish icon
 * starts its flow and then finishes this screen, so the chooser does not stay in the back stack. A
 * static field points at the live activity between onCreate and onDestroy, and getInstance returns
 * it, or a newly constructed object when none is live.
 */
package com.apps.zaiwan.publish.skill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.apps.common.ui.activity.PlayingActivity;
import com.apps.zaiwan.publish.category.CategoryActivity;
import com.apps.zaiwan.publish.playing.PublishPlayingActivity;
import com.apps.zaiwan.publish.togetherplay.TogetherPlayActivity;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

public class PublishSkillSplashActivity extends PlayingActivity{
	private ImageView skillIcon;
	private ImageView playingIcon;
	private ImageView togetherIcon;
	private ImageView closeIcon;
	
	private static PublishSkillSplashActivity instance = null;

	public static PublishSkillSplashActivity getInstance() {
		if (instance == null) {
			instance = new PublishSkillSplashActivity();
		}
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.publish_skill_splash_activity);
		playingIcon = (ImageView) findViewById(R.id.iv_publish_playing);
		skillIcon = (ImageView) findViewById(R.id.iv_publish_skill);
		togetherIcon = (ImageView) findViewById(R.id.iv_publish_together);
		closeIcon = (ImageView) findViewById(R.id.iv_splash_close);
		
		// All four icons share this activity's onClick, which dispatches on the view id.
		closeIcon.setOnClickListener(this);
		skillIcon.setOnClickListener(this);
		playingIcon.setOnClickListener(this);
		togetherIcon.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points at this activity, so a newer
		// instance created before this one is destroyed keeps its reference.
		if (instance == this) {
			instance = null;
		}
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_publish_skill:
			CategoryActivity.start(activity, SkillExtras.REQUEST_CODE_1007, null);
			finish();
			break;
		case R.id.iv_publish_together:
			TogetherPlayActivity.start(activity);
			finish();
			break;
		case R.id.iv_publish_playing:
			PublishPlayingActivity.start(activity);
			finish();
			break;
		case R.id.iv_splash_close:
			finish();
			break;
		default:
			break;
		}
	}

	public static void start(Activity activity) {
		Intent intent = new Intent(activity,
				PublishSkillSplashActivity.class);
		// Started without a request code, so no result comes back to the caller.
		ScreenUtil
				.startActivity(activity, intent);
	}
}
