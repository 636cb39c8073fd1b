/*
 * Passes a follow tap from the list adapter to PlayingCoursePeopleActivity, which then sends its
 * "changefocus" request.
 */
package com.apps.zaiwan.coursedetail;

import com.apps.zaiwan.myfans.adapter.FansAdapter;
import com.apps.zaiwan.otherpersoncenter.model.FocusBean;

class PeopleFocusCallback implements FansAdapter.OnConcernClickListener {

	final PlayingCoursePeopleActivity activity;
	
	PeopleFocusCallback(PlayingCoursePeopleActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onConcernClick(int index, String userId) {
		// Both fields are set before the request because isNotShown reads selectedUserId and
		// onRequestSuccess reads selectedIndex.
		activity.selectedUserId = userId;
		activity.selectedIndex = index;
		activity.requestData("changefocus", PlayingCoursePeopleActivity.concernUrl, FocusBean.class);
	}

}
