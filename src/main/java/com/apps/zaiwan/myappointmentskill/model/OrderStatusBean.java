package com.apps.zaiwan.myappointmentskill.model;

import com.jaltevo.apps.comm.model.ApiResponse;

/**
 * The reply of an order state change (/appointment/altappointment.json): the order's new state.
 */
public class OrderStatusBean extends ApiResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String state;

		public String getState() {
			return state;
		}
	}
}
