/*
 * Holds a response whose data field is a list of Data records, each a flat set of string fields
 * read and written through getters and setters; because it extends ApiResponse, whatever that base
 * class carries travels with the list.
 */
package com.apps.zaiwan.managecash.model;

import com.jaltevo.apps.comm.model.ApiResponse;

import java.util.List;

public class BillBean extends ApiResponse{

	/**
	 * Stays null until setData is called, and getData returns the stored reference as it is.
	 */
	private List<Data> data;
	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing BillBean; every field is a
	 * String, stored with no parsing or checks.
	 */
	public class Data{
		private String cointext;
		private String detail;
		private String flag;
		private String lastid;
		private String notice;
		private String paytype;
		private String statetext;
		private String updatetime;

		public String getCointext() {
			return cointext;
		}

		public void setCointext(String cointext) {
			this.cointext = cointext;
		}

		public String getNotice() {
			return notice;
		}

		public void setNotice(String notice) {
			this.notice = notice;
		}

		public String getLastid() {
			return lastid;
		}

		public void setLastid(String lastid) {
			this.lastid = lastid;
		}

		public String getDetail() {
			return detail;
		}

		public void setDetail(String detail) {
			this.detail = detail;
		}

		public String getPaytype() {
			return paytype;
		}

		public void setPaytype(String paytype) {
			this.paytype = paytype;
		}

		public String getStatetext() {
			return statetext;
		}

		public void setStatetext(String statetext) {
			this.statetext = statetext;
		}

		public String getUpdatetime() {
			return updatetime;
		}

		public void setUpdatetime(String updatetime) {
			this.updatetime = updatetime;
		}

		public String getFlag() {
			return flag;
		}

		public void setFlag(String flag) {
			this.flag = flag;
		}
	}
}
