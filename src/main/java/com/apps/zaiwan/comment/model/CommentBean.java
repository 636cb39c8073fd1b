package com.apps.zaiwan.comment.model;

import com.jaltevo.apps.comm.model.ApiResponse;

/**
 * The reply of /comment/comment.json: the order's new state, its end time, and reward "1" when
 * commenting earned the user coins.
 */
public class CommentBean extends ApiResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String state;
		private String lendtime;
		private String reward;

		public String getState() {
			return state;
		}

		public String getLendtime() {
			return lendtime;
		}

		public String getReward() {
			return reward;
		}
	}
}
