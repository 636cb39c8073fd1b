package com.apps.zaiwan.mypublicskill.model;

import com.jaltevo.apps.comm.model.ApiResponse;

import java.util.List;

/**
 * A page of the group plays the user started (/profile/clubshow.json). dt is unix seconds;
 * scope is the number of people invited; jointype "1" AA, "2" free, "3" you pay, "4" I pay.
 */
public class MyMeetingBean extends ApiResponse {

	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public static class Data {
		private String id;
		private String userid;
		private String skillname;
		private String dt;
		private String scope;
		private String address;
		private String jointype;

		public String getId() {
			return id;
		}

		public String getUserid() {
			return userid;
		}

		public String getSkillname() {
			return skillname;
		}

		public String getDt() {
			return dt;
		}

		public String getScope() {
			return scope;
		}

		public String getAddress() {
			return address;
		}

		public String getJointype() {
			return jointype;
		}
	}
}
