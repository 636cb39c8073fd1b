package com.apps.zaiwan.appointmentme.model;

import com.jaltevo.apps.comm.model.ApiResponse;

import java.util.List;

/**
 * A page of people: fans, followed users, the people who booked me, the people of a course. Each
 * row is the other user (concernuserid) with whether I follow them (isconcern "true"/"false").
 * id / appointmentid are the paging cursors; distance is in metres, "-1" when unknown; dav "1"
 * is the VIP badge; sex "1" is a boy.
 */
public class AppointMePlayerBean extends ApiResponse {

	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public static class Data {
		private String id;
		private String appointmentid;
		private String userid;
		private String concernuserid;
		private String headpic;
		private String nickname;
		private String distance;
		private String dav;
		private String sex;
		private String isconcern;
		private String schoolname;

		public String getId() {
			return id;
		}

		public String getAppointmentid() {
			return appointmentid;
		}

		public String getUserid() {
			return userid;
		}

		public String getConcernuserid() {
			return concernuserid;
		}

		public String getHeadpic() {
			return headpic;
		}

		public String getNickname() {
			return nickname;
		}

		public String getDistance() {
			return distance;
		}

		public String getDav() {
			return dav;
		}

		public String getSex() {
			return sex;
		}

		public String getIsconcern() {
			return isconcern;
		}

		public void setIsconcern(String isconcern) {
			this.isconcern = isconcern;
		}

		public String getSchoolname() {
			return schoolname;
		}
	}
}
