package com.apps.zaiwan.confirmcourse.model;

import com.jaltevo.apps.comm.model.ApiResponse;

/**
 * The booking page of a course (/appointment/orderpage.json): the course, its owner, its price and
 * the user's coin balance.
 */
public class SubmitOrderBean extends ApiResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	/** The course and owner shown on the booking page; price and balance are in coins. */
	public static class Data {
		private String nickname;
		private String skillname;
		private String courseinfo;
		private String coverpic;
		private String headpic;
		private String price;
		private String balance;

		public String getNickname() {
			return nickname;
		}

		public String getSkillname() {
			return skillname;
		}

		public String getCourseinfo() {
			return courseinfo;
		}

		public String getCoverpic() {
			return coverpic;
		}

		public String getHeadpic() {
			return headpic;
		}

		public String getPrice() {
			return price;
		}

		public String getBalance() {
			return balance;
		}
	}
}
