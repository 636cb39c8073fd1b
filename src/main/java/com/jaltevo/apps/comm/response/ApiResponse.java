package com.jaltevo.apps.comm.response;

/**
 * The result of a BaseRequestTask: code 0 is success, -1 no network, -2 a system error, and
 * 1 to 5 the errors sorted by ExceptionHelper.classifyError.
 */
public class ApiResponse {

	public int code;
	public String message;
	/**
	 * The stack trace of a failure.
	 */
	public String detail;
	public Object data;
	/**
	 * The new avatar address of an avatar upload.
	 */
	public Object result;
	/**
	 * The head picture address returned by HeadPicUploader.
	 */
	public String headurl;
}
