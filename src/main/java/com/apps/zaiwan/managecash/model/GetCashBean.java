package com.apps.zaiwan.managecash.model;

import com.jaltevo.apps.comm.model.ApiResponse;

/**
 * The reply of /user/coin.json: the user's cash (yuan) and coin (玩贝) totals, and whether a phone
 * number and an Alipay account are bound.
 */
public class GetCashBean extends ApiResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private Cash cash;
		private Coin coin;
		private boolean ismobile;
		private boolean isalipay;

		public Cash getCash() {
			return cash;
		}

		public Coin getCoin() {
			return coin;
		}

		public boolean ismobile() {
			return ismobile;
		}

		public boolean isalipay() {
			return isalipay;
		}
	}

	/** Cash in yuan: total, earned, spent, withdrawn, withdrawable balance and frozen. */
	public static class Cash {
		private String total;
		private String income;
		private String spending;
		private String out;
		private String balance;
		private String frozen;

		public String getTotal() {
			return total;
		}

		public String getIncome() {
			return income;
		}

		public String getSpending() {
			return spending;
		}

		public String getOut() {
			return out;
		}

		public String getBalance() {
			return balance;
		}

		public String getFrozen() {
			return frozen;
		}
	}

	/** Coins: total, earned, spent, recharged and frozen. */
	public static class Coin {
		private String total;
		private String income;
		private String spending;
		private String filling;
		private String frozen;

		public String getTotal() {
			return total;
		}

		public String getIncome() {
			return income;
		}

		public String getSpending() {
			return spending;
		}

		public String getFilling() {
			return filling;
		}

		public String getFrozen() {
			return frozen;
		}
	}
}
