package com.apps.zaiwan.otherpersoncenter.model;

import com.jaltevo.apps.comm.model.ApiResponse;

import java.util.List;

/**
 * The user's photos after a change (/profile/deluserpic.json): their URLs, in order.
 */
public class PhotoListBean extends ApiResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<String> pics;

		public List<String> getPics() {
			return pics;
		}
	}
}
