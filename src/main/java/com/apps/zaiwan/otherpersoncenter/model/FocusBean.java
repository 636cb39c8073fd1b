package com.apps.zaiwan.otherpersoncenter.model;

import com.jaltevo.apps.comm.model.ApiResponse;

/**
 * The reply of a follow toggle (/profile/altconcern.json): isconcern is "true" when the user now
 * follows the other one, else "false".
 */
public class FocusBean extends ApiResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String isconcern;

		public String getIsconcern() {
			return isconcern;
		}
	}
}
