/*
 * Maps the JSON reply of the course detail and comment endpoints into a list of rows, each row a
 * Data whose type tells which of its fields are filled. Only isfavorite has a setter, so a screen
 * can flip the favourite state on a header row it holds without reloading.
 */
package com.apps.zaiwan.coursedetail.model;

import com.apps.common.model.PicsBean;
import com.jaltevo.apps.comm.model.ApiResponse;

import java.util.List;

/**
 * The reply of /skill/skillscontent.json (the course header, type "1", then its first comments)
 * and of /skill/skillcomment.json (a page of comments, type "2").
 */
public class CourseDetailBean extends ApiResponse {

	/**
	 * Every reference field in these classes, this list included, stays null until filled, so a
	 * reply without the key leaves it null.
	 */
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	/** One row: the header ("1") or a comment ("2"). A comment fills only the comment fields. */
	public static class Data {
		/**
		 * Held as a String, so compare it with equals("1") or equals("2"), not as a number.
		 */
		private String type;
		private String id;
		private String rsid;
		private String userid;
		private String state;
		/**
		 * paytype, price, cash and balance are kept as the strings the reply sends; parse them
		 * wherever arithmetic is needed.
		 */
		private String paytype;
		private String price;
		private String cash;
		private String balance;
		private String sex;
		private String shareurl;
		private String skillname;
		private String skillid;
		private String skillidname;
		private String courseinfo;
		private String coursecontent;
		private String playinfo;
		private String introduce;
		private String groupchatid;
		private String nickname;
		private String headpic;
		private String schoolname;
		private String dav;
		private String dt;
		private String timelength;
		private String area;
		private String area_poi;
		private String scope;
		private String jointype;
		private String address;
		private String address_poi;
		private String content;
		private String eval_num;
		private PicsBean pics;
		private List<SkillUser> skillusers;
		/**
		 * These are primitive booleans, so a row that never sets them reads false for both.
		 */
		private boolean isjoin;
		private boolean isfavorite;

		public String getType() {
			return type;
		}

		public String getId() {
			return id;
		}

		public String getRsid() {
			return rsid;
		}

		public String getUserid() {
			return userid;
		}

		public String getState() {
			return state;
		}

		public String getPaytype() {
			return paytype;
		}

		public String getPrice() {
			return price;
		}

		public String getCash() {
			return cash;
		}

		public String getBalance() {
			return balance;
		}

		public String getSex() {
			return sex;
		}

		public String getShareurl() {
			return shareurl;
		}

		public String getSkillname() {
			return skillname;
		}

		public String getSkillid() {
			return skillid;
		}

		public String getSkillidname() {
			return skillidname;
		}

		public String getCourseinfo() {
			return courseinfo;
		}

		public String getCoursecontent() {
			return coursecontent;
		}

		public String getPlayinfo() {
			return playinfo;
		}

		public String getIntroduce() {
			return introduce;
		}

		public String getGroupchatid() {
			return groupchatid;
		}

		public String getNickname() {
			return nickname;
		}

		public String getHeadpic() {
			return headpic;
		}

		public String getSchoolname() {
			return schoolname;
		}

		public String getDav() {
			return dav;
		}

		public String getDt() {
			return dt;
		}

		public String getTimelength() {
			return timelength;
		}

		public String getArea() {
			return area;
		}

		public String getArea_poi() {
			return area_poi;
		}

		public String getScope() {
			return scope;
		}

		public String getJointype() {
			return jointype;
		}

		public String getAddress() {
			return address;
		}

		public String getAddress_poi() {
			return address_poi;
		}

		public String getContent() {
			return content;
		}

		public String getEval_num() {
			return eval_num;
		}

		public PicsBean getPics() {
			return pics;
		}

		public List<SkillUser> getSkillusers() {
			return skillusers;
		}

		/**
		 * The getter is named isIsjoin after the field isjoin, while isfavorite's getter has no
		 * extra prefix; callers must use these exact names.
		 */
		public boolean isIsjoin() {
			return isjoin;
		}

		public boolean isfavorite() {
			return isfavorite;
		}

		/**
		 * This is the only setter in the class. It changes this row object alone, so a later fetch
		 * of the reply brings back the server's state.
		 */
		public void setIsfavorite(boolean isfavorite) {
			this.isfavorite = isfavorite;
		}
	}

	/** A player who booked the course, shown in the header's players row. */
	public static class SkillUser {
		/**
		 * Both values are strings as the reply sends them, and the head picture is passed on as
		 * given, with no URL processing here.
		 */
		private String nickname;
		private String headpic;

		public String getNickname() {
			return nickname;
		}

		public String getHeadpic() {
			return headpic;
		}
	}
}
