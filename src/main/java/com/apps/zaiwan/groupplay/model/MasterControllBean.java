/*
 * Holds an API response whose Data payload carries a group activity's fields. These are largely
 * the same as GroupDetailBean.Data, with masterid and ispass added and without course content,
 * pictures, share link or user list. Every field is a string with a plain getter and setter, and
 * nothing is parsed or checked.
 */
package com.apps.zaiwan.groupplay.model;

import com.jaltevo.apps.comm.model.ApiResponse;

public class MasterControllBean extends ApiResponse {

	/**
	 * Null until setData runs, so getData callers must expect a missing payload.
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Inner, not static, so each Data is bound to an enclosing MasterControllBean. It shares no
	 * type with GroupDetailBean.Data, so values must be copied field by field if code moves
	 * between the two.
	 */
	public class Data {
		private String id;
		private String skillname;
		private String coverpic;
		private String holdingtime;
		private String jointype;
		private String price;
		private String address_poi;
		private String address;
		private String groupchatid;
		private String state;
		private String scope;
		private String favorite_num;
		private String users_num;
		private String dt;
		/**
		 * masterid and ispass are the two fields this Data has that GroupDetailBean.Data lacks.
		 */
		private String masterid;
		/**
		 * ispass is a string, not a boolean, so callers compare its text rather than testing a
		 * flag.
		 */
		private String ispass;

		public String getIspass() {
			return ispass;
		}

		public void setIspass(String ispass) {
			this.ispass = ispass;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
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

		public String getMasterid() {
			return masterid;
		}

		public void setMasterid(String masterid) {
			this.masterid = masterid;
		}


	}
}
