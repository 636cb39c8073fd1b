/*
 * SimpleBaseActivity.sendRequest uses this callback. It logs the response code and routes the
 * result back under the request key: only an ApiResponse with code "10000" reaches
 * onRequestSuccess, any other code goes to onRequestFailed with the message, and transport errors
 * go to onRequestError.
 */
package com.apps.common.ui.activity;

import com.a.a.a.ab;
import com.a.a.w;
import com.jaltevo.apps.comm.model.ApiResponse;
import com.jaltevo.apps.comm.tools.Logger;

class LoggingRequestCallback implements ab {

	final SimpleBaseActivity activity;
	final String key;

	LoggingRequestCallback(SimpleBaseActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	public void requestSuccess(Object object) {
		// A success object that is not an ApiResponse triggers no callback at all.
		if(object instanceof ApiResponse) {
			ApiResponse httpResponse = (ApiResponse)object;
			Logger.log("dev", "1231313baseController code=" + httpResponse.getCode());
			if ("10000".equals(httpResponse.getCode())) {
				activity.onRequestSuccess(key, object);
			} else {
				Logger.log("dev", "12312313123 code=" + httpResponse.getMsg());
				activity.onRequestFailed(key, httpResponse.getMsg());
			}
		}
	}

	@Override
	public void requestError(w error) {
		activity.onRequestError(key, error);
	}
}
