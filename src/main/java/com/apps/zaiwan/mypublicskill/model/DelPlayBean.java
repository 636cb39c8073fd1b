/*
 * Adds a single string payload, data, to the shared API response type.
 */
package com.apps.zaiwan.mypublicskill.model;

import com.jaltevo.apps.comm.model.ApiResponse;

public class DelPlayBean extends ApiResponse {
	String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
	
}
