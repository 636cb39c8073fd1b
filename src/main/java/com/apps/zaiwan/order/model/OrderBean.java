/*
 * A reply holds one Data for one order, read through getters. Only state and lendtime have
 * setters, so those two can be changed in place after an action without fetching the order again.
 * Times, prices and coin counts are kept as the strings sent. canrefund and canpay are the only
 * booleans.
 */
package com.apps.zaiwan.order.model;

import com.jaltevo.apps.comm.model.ApiResponse;

/**
 * One order as /appointment/getorderinfo.json sends it (also the reply of a refund, and of closing
 * a course or group). States: 100 booked, 101 accepted (awaiting payment), 102 paid, 103 started,
 * 104 commented, 201 refused, 301 refunded. userid, nickname and headpic are the other party's.
 */
public class OrderBean extends ApiResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String orderid;
		private String state;
		private String isrole;
		private String userid;
		private String nickname;
		private String headpic;
		private String skillname;
		private String skillidname;
		private String coverpic;
		private String rsid;
		private String holdingtime;
		private String paytype;
		private String price;
		private String cash;
		private String cointotal;
		private String createtime;
		private String passtime;
		private String paytime;
		private String lstarttime;
		private String lendtime;
		private String canceltime;
		private String comment;
		private String reason;
		/**
		 * This is a primitive boolean, like canpay, so it can never be null, unlike the String
		 * fields.
		 */
		private boolean canrefund;
		private boolean canpay;

		public String getOrderid() {
			return orderid;
		}

		public String getState() {
			return state;
		}

		/**
		 * Writing a code here changes only this object. Screens that list the same order hold
		 * their own copies, which this does not touch.
		 */
		public void setState(String state) {
			this.state = state;
		}

		public String getIsrole() {
			return isrole;
		}

		public String getUserid() {
			return userid;
		}

		public String getNickname() {
			return nickname;
		}

		public String getHeadpic() {
			return headpic;
		}

		public String getSkillname() {
			return skillname;
		}

		public String getSkillidname() {
			return skillidname;
		}

		public String getCoverpic() {
			return coverpic;
		}

		public String getRsid() {
			return rsid;
		}

		public String getHoldingtime() {
			return holdingtime;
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

		public String getCointotal() {
			return cointotal;
		}

		public String getCreatetime() {
			return createtime;
		}

		public String getPasstime() {
			return passtime;
		}

		public String getPaytime() {
			return paytime;
		}

		public String getLstarttime() {
			return lstarttime;
		}

		public String getLendtime() {
			return lendtime;
		}

		/**
		 * Besides state, this is the only field code can change after parsing.
		 */
		public void setLendtime(String lendtime) {
			this.lendtime = lendtime;
		}

		public String getCanceltime() {
			return canceltime;
		}

		public String getComment() {
			return comment;
		}

		public String getReason() {
			return reason;
		}

		public boolean isCanrefund() {
			return canrefund;
		}

		public boolean isCanpay() {
			return canpay;
		}
	}
}
