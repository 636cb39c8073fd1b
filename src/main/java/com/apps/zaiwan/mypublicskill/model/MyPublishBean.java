/*
 * Holds one parsed page: getData returns the list as parsed, and each Data carries one skill's id,
 * owner id, state, cover URL and name.
 */
package com.apps.zaiwan.mypublicskill.model;

import com.jaltevo.apps.comm.model.ApiResponse;

import java.util.List;

/**
 * A page of the skills the user teaches (/profile/masterskills.json). state "11" means closed.
 */
public class MyPublishBean extends ApiResponse {

	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public static class Data {
		private String id;
		private String userid;
		private String state;
		private String coverpic;
		private String skillname;

		public String getId() {
			return id;
		}

		public String getUserid() {
			return userid;
		}

		public String getState() {
			return state;
		}

		/**
		 * This is the only setter, so state is the one field that code can change in place on a
		 * listed row without fetching the page again.
		 */
		public void setState(String state) {
			this.state = state;
		}

		public String getCoverpic() {
			return coverpic;
		}

		public String getSkillname() {
			return skillname;
		}
	}
}
