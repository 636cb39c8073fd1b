package com.apps.zaiwan.coursedetail.model;

import com.jaltevo.apps.comm.model.ApiResponse;

/**
 * The reply of /profile/altfavorite.json: data is the course's new favourite state for the user.
 */
public class CourseCollectionBean extends ApiResponse {

	private boolean data;

	public boolean isData() {
		return data;
	}
}
