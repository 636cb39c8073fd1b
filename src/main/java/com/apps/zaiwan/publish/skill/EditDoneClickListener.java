/*
 * Returns the edited text of a PublishSkillEditActivity as an OK result under EXTRA_EDIT_CONTENT,
 * after hiding the soft keyboard, unless the text is longer than maxLength.
 */
package com.apps.zaiwan.publish.skill;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jaltevo.apps.comm.tools.ScreenUtil;

class EditDoneClickListener implements View.OnClickListener {
	
	final PublishSkillEditActivity activity;
	
	EditDoneClickListener(PublishSkillEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ScreenUtil.hideSoftInput(activity.activity);
		String content = activity.inputView.getText().toString();
		// A maxLength of 0 means no limit; with a limit of 50, a 51-character text shows a toast
		// and keeps the screen open.
		if (activity.maxLength != 0 && content.length() > activity.maxLength) {
			Toast.makeText(activity.activity, "内容太多，删点吧", Toast.LENGTH_SHORT).show();
		} else {
			Intent i = new Intent();
			i.putExtra(SkillExtras.EXTRA_EDIT_CONTENT, content);
			activity.setResult(Activity.RESULT_OK, i);
			activity.finish();
		}
	}
}
