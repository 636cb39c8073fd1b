/*
 * Handles a tap on a school in the search list. It stores the school's name and id in preferences.
 * Then, following the static mode flag, it either returns them to the caller as the activity
 * result or continues to the head-picture step.
 */
package com.apps.zaiwan.register;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.apps.zaiwan.register.model.SchoolBean;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;

class SchoolItemClickListener implements AdapterView.OnItemClickListener {
	final RegisterSchoolActivity activity;

	SchoolItemClickListener(RegisterSchoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int location,
			long id) {

		// Any exception, such as an item that is not SchoolBean.Data, is printed and the tap does
		// nothing further.
		try {
			SchoolBean.Data data = (SchoolBean.Data) parent
					.getAdapter().getItem(location);
			PrefsHelper.save(activity.activity,
					PrefKeys.SCHOOL, data.getSchoolname());
			PrefsHelper.save(
					activity.activity,
					PrefKeys.SCHOOL_CODE,
					data.getId());

			if (RegisterSchoolActivity.returnResult) {
				Intent intent = new Intent();
				intent.putExtra("schoolcode", data.getId());
				intent.putExtra("school",
						data.getSchoolname());
				activity.setResult(
						Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				RegisterHeadActivity.launch(activity.activity);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
