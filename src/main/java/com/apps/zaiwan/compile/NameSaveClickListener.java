/*
 * Validates the nickname when Save is pressed and sends the "name" request only if the name is
 * changed, passes the length check and is not empty.
 */
package com.apps.zaiwan.compile;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.apps.zaiwan.compile.model.CompileUserBean;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

class NameSaveClickListener implements View.OnClickListener {
	final CompileNameActivity activity;

	NameSaveClickListener(CompileNameActivity compileNameActivity) {
		activity = compileNameActivity;
	}

	@Override
	public void onClick(View v) {
		// An unchanged name closes the screen with no request. The checks run in order, so a name
		// over 15 gets the length toast first. An empty name reaches the empty-name toast only if
		// checkLength accepts empty text.
		if (activity.originalName.equals(activity.nameEdit.getText().toString()
				.trim())) {
			activity.finish();
		} else if (!ScreenUtil.checkLength(activity.nameEdit.getText()
				.toString().trim(), 15)) {
			Toast.makeText(activity.activity, R.string.nicknamenotify, Toast.LENGTH_SHORT)
					.show();
		} else if (TextUtils.isEmpty(activity.nameEdit.getText()
				.toString().trim())) {
			Toast.makeText(activity.activity, R.string.nonickname, Toast.LENGTH_SHORT).show();
		} else {
			activity.sendRequest("name", activity.userInfoUrl,
					CompileUserBean.class);
		}
	}
}
