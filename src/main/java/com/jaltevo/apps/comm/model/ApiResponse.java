package com.jaltevo.apps.comm.model;

/**
 * The server's reply envelope, the base of every bean that Gson fills from a reply:
 * code "10000" is success, msg is the server's text and dav is the user's badge flag.
 */
public class ApiResponse {

	private String code;
	private String msg;
	private String dav;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getDav() {
		return dav;
	}

	public void setDav(String dav) {
		this.dav = dav;
	}
}
