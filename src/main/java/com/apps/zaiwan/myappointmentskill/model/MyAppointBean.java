package com.apps.zaiwan.myappointmentskill.model;

import com.jaltevo.apps.comm.model.ApiResponse;

import java.util.List;

/**
 * A page of orders from /appointment/orderlist.json, one row per order as the learner or the
 * teacher sees it. state: "100" asked, "101" agreed, "201" refused (and the later order states);
 * statetext is shown as sent; lastid is the paging cursor.
 */
public class MyAppointBean extends ApiResponse {

	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public static class Data {
		private String id;
		private String lastid;
		private String userid;
		private String masterid;
		private String rsid;
		private String headpic;
		private String nickname;
		private String isrole;
		private String content;
		private String statetext;
		private String holdingtime;
		private String state;

		public String getId() {
			return id;
		}

		public String getLastid() {
			return lastid;
		}

		public String getUserid() {
			return userid;
		}

		public String getMasterid() {
			return masterid;
		}

		public String getRsid() {
			return rsid;
		}

		public String getHeadpic() {
			return headpic;
		}

		public String getNickname() {
			return nickname;
		}

		public String getIsrole() {
			return isrole;
		}

		public String getContent() {
			return content;
		}

		public String getStatetext() {
			return statetext;
		}

		public String getHoldingtime() {
			return holdingtime;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}
	}
}
