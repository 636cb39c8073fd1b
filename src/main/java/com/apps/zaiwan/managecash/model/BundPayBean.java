package com.apps.zaiwan.managecash.model;

import com.jaltevo.apps.comm.model.ApiResponse;

/**
 * The user's bound Alipay account as /wxpay/useralipay.json sends it, with the withdrawable cash
 * total. Also the reply type of binding one (/wxpay/altuseralipay.json), whose data is not read.
 */
public class BundPayBean extends ApiResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String personname;
		private String alipay;
		private String personid;
		private String total;

		public String getPersonname() {
			return personname;
		}

		public String getAlipay() {
			return alipay;
		}

		public String getPersonid() {
			return personid;
		}

		public String getTotal() {
			return total;
		}
	}
}
