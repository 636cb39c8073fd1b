/*
 * Submits the final registration step. It copies the three text fields into the activity and
 * checks them in order. It then uploads the stored head picture and leaves the account request to
 * UploadCallback once the upload reports back.
 */
package com.apps.zaiwan.register;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.apps.common.ui.view.RippleView;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.jaltevo.apps.comm.qiniu.upload.QiniuUploader;

import java.io.File;
import java.util.ArrayList;

class SubmitClickListener implements RippleView.OnRippleCompleteListener {
	final RegisterActivity activity;

	SubmitClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(RippleView rippleView) {
		activity.phone = activity.phoneEdit.getText()
				.toString();
		activity.password = activity.passwordEdit
				.getText().toString();
		activity.nickname = activity.codeEdit.getText()
				.toString();

		// Checks run in order phone, verification code, password; only the first empty one is
		// reported, and nothing is uploaded until all three are filled.
		if (TextUtils.isEmpty(activity.phone)) {
			Toast.makeText(activity.activity, "请输入手机号",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(activity.nickname)) {
			Toast.makeText(activity.activity, "请输入短信验证码",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(activity.password)) {
			Toast.makeText(activity.activity, "请输入密码",
					Toast.LENGTH_SHORT).show();
		} else {
			// A fresh one-item list each time, built from the head picture path saved in
			// preferences.
			activity.headFiles = new ArrayList<File>();
			activity.headFiles
					.add(new File(
							PrefsHelper
									.get(
											activity.activity,
											PrefKeys.HEAD_URI)));
 
			// The dialog is created once and reused across repeated submits.
			if (activity.progressDialog == null)
				activity.progressDialog = new ProgressDialog(
						activity.activity);
	 
			activity.progressDialog
					.setMessage("提交中...");
			activity.progressDialog.show();
			new QiniuUploader(activity.activity)
					.upload(activity.activity,
							"",
							activity.headFiles,
							new UploadCallback(this));

		}

	}

}
