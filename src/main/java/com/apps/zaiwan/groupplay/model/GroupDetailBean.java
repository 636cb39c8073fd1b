/*
 * Holds the API response for one group activity's detail: the ApiResponse base plus a Data payload
 * of string fields and a list of UserInfo user entries. Data is an inner class, so every Data
 * instance belongs to an enclosing GroupDetailBean, while UserInfo is static and can exist alone.
 * Every member is a plain field with a getter and setter. Nothing is computed or validated, so any
 * field can be null if it was never set.
 */
package com.apps.zaiwan.groupplay.model;

import com.jaltevo.apps.comm.model.ApiResponse;

import java.util.List;

public class GroupDetailBean extends ApiResponse {

	/**
	 * Null until setData is called, so callers that chain getData().getX() must expect a missing
	 * payload.
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so creating a Data needs an outer GroupDetailBean instance
	 * (outer.new Data()).
	 */
	public class Data {
		private String id;
		private String skillname;
		private String coverpic;
		private String holdingtime;
		private String jointype;
		/**
		 * Numeric-looking values such as price, favorite_num, users_num and usertotalnum are kept
		 * as strings, so callers parse them and must handle empty or non-numeric text.
		 */
		private String price;
		private String address_poi;
		private String address;
		private String groupchatid;
		private String coursecontent;
		private String state;
		private String scope;
		private String favorite_num;
		private String users_num;
		private String dt;
		private String usertotalnum;
		private String shareurl;
		/**
		 * pics is a single string, not a list, and holds whatever text was set.
		 */
		private String pics;

		public String getCoursecontent() {
			return coursecontent;
		}

		public void setCoursecontent(String coursecontent) {
			this.coursecontent = coursecontent;
		}

		public String getShareurl() {
			return shareurl;
		}

		public void setShareurl(String shareurl) {
			this.shareurl = shareurl;
		}

		public String getPics() {
			return pics;
		}

		public void setPics(String pics) {
			this.pics = pics;
		}

		/**
		 * getSkillcontent and setSkillcontent read and write coursecontent, the same field as
		 * getCoursecontent and setCoursecontent, so setting through either name changes what both
		 * getters return.
		 */
		public String getSkillcontent() {
			return coursecontent;
		}

		public void setSkillcontent(String coursecontent) {
			this.coursecontent = coursecontent;
		}

		/**
		 * userid and usersinfo are declared after the accessors above but are ordinary fields of
		 * Data like the rest.
		 */
		private String userid;
		/**
		 * Can be null when not set, so callers that iterate it need to check first.
		 */
		private List<UserInfo> usersinfo;

		public List<UserInfo> getUsersinfo() {
			return usersinfo;
		}

		public void setUsersinfo(List<UserInfo> usersinfo) {
			this.usersinfo = usersinfo;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getSkillname() {
			return skillname;
		}

		public void setSkillname(String skillname) {
			this.skillname = skillname;
		}

		public String getCoverpic() {
			return coverpic;
		}

		public void setCoverpic(String coverpic) {
			this.coverpic = coverpic;
		}

		public String getHoldingtime() {
			return holdingtime;
		}

		public void setHoldingtime(String holdingtime) {
			this.holdingtime = holdingtime;
		}

		public String getJointype() {
			return jointype;
		}

		public void setJointype(String jointype) {
			this.jointype = jointype;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getAddress_poi() {
			return address_poi;
		}

		public void setAddress_poi(String address_poi) {
			this.address_poi = address_poi;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getGroupchatid() {
			return groupchatid;
		}

		public void setGroupchatid(String groupchatid) {
			this.groupchatid = groupchatid;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getScope() {
			return scope;
		}

		public void setScope(String scope) {
			this.scope = scope;
		}

		public String getFavorite_num() {
			return favorite_num;
		}

		public void setFavorite_num(String favorite_num) {
			this.favorite_num = favorite_num;
		}

		public String getUsers_num() {
			return users_num;
		}

		public void setUsers_num(String users_num) {
			this.users_num = users_num;
		}

		public String getDt() {
			return dt;
		}

		public void setDt(String dt) {
			this.dt = dt;
		}

		public String getUsertotalnum() {
			return usertotalnum;
		}

		public void setUsertotalnum(String usertotalnum) {
			this.usertotalnum = usertotalnum;
		}

	}
	
	/**
	 * Static nested class, so a UserInfo can be created without any GroupDetailBean. Its int and
	 * boolean fields default to 0 and false when not set.
	 */
	public static class UserInfo {
		/**
		 * Stored as an int, unlike the string fields of Data.
		 */
		private int distance;
		private boolean isconcern;
		private boolean ismaster;
		private String nickname;
		private String headpic;
		private String schoolname;
		private String userid;
		public int getDistance() {
			return distance;
		}
		public void setDistance(int distance) {
			this.distance = distance;
		}
		/**
		 * The two flags use different getter prefixes, isIsconcern and getIsmaster, so calling
		 * code must use each name exactly as written.
		 */
		public boolean isIsconcern() {
			return isconcern;
		}
		public void setIsconcern(boolean isconcern) {
			this.isconcern = isconcern;
		}
		public boolean getIsmaster() {
			return ismaster;
		}
		public void setIsmaster(boolean ismaster) {
			this.ismaster = ismaster;
		}
		public String getNickname() {
			return nickname;
		}
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		public String getHeadpic() {
			return headpic;
		}
		public void setHeadpic(String headpic) {
			this.headpic = headpic;
		}
		
		public String getSchoolname() {
			return schoolname;
		}
		public void setSchoolname(String schoolname) {
			this.schoolname = schoolname;
		}
		public String getUserid() {
			return userid;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
	}
}
