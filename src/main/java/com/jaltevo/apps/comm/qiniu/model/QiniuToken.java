package com.jaltevo.apps.comm.qiniu.model;

import com.jaltevo.apps.comm.model.ApiResponse;

/** Reply of /upload/token.json: the upload token in data. */
public class QiniuToken extends ApiResponse {

	private String data;

	public String getData() {
		return data;
	}
}
