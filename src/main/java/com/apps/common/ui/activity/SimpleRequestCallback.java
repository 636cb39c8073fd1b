/*
 * SimpleBaseActivity.sendPostRequest uses this callback. An ApiResponse with code "10000" goes to
 * onRequestSuccess, and any other code goes to onRequestFailed with the response message; other
 * result types produce no call.
 */
package com.apps.common.ui.activity;

import com.a.a.a.ab;
import com.a.a.w;
import com.jaltevo.apps.comm.model.ApiResponse;

class SimpleRequestCallback implements ab {

    final SimpleBaseActivity activity;
    final String key;

    SimpleRequestCallback(SimpleBaseActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public void requestSuccess(Object object) {
    	if((object instanceof ApiResponse)) {
    		ApiResponse httpResponse = (ApiResponse) object;
            if ("10000".equals(httpResponse.getCode())) {
                activity.onRequestSuccess(key, object);
            } else {
                activity.onRequestFailed(key, httpResponse.getMsg());
            }
        }
    }

	@Override
	public void requestError(w error) {
		// Transport errors share onRequestFailed with server-side failures, so the hook alone
		// cannot tell them apart.
		activity.onRequestFailed(key, error.getMessage());
	}

}
