package com.apps.zaiwan.groupplay.model;

import com.jaltevo.apps.comm.model.ApiResponse;

import java.util.List;

/**
 * Reply of /skill/grouplist.json: one page of the sign-ups for a group play or skill, and
 * state "1" while the owner may still close the sign-up.
 */
public class ControllSignupBean extends ApiResponse {

	private String state;
	private List<Data> data;

	public String getState() {
		return state;
	}

	public List<Data> getData() {
		return data;
	}

	/**
	 * One sign-up. state: "100" waiting, "101" agreed, "201" refused, else statetext tells.
	 */
	public static class Data {
		private String id;
		private String state;
		private String statetext;
		private String nickname;
		private String holdingtime;
		private String headpic;
		private String skillname;
		private String isrole;
		private String userid;

		public String getId() {
			return id;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getStatetext() {
			return statetext;
		}

		public String getNickname() {
			return nickname;
		}

		public String getHoldingtime() {
			return holdingtime;
		}

		public String getHeadpic() {
			return headpic;
		}

		public String getSkillname() {
			return skillname;
		}

		public String getIsrole() {
			return isrole;
		}

		public String getUserid() {
			return userid;
		}
	}
}
