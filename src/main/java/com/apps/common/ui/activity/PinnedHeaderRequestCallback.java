/*
 * Request callback for PinnedHeaderUpAndDownRefreshActivity. On every outcome it clears autoLoad
 * and the adapter first. A response with code "10000" then goes to onParamsReady, while another
 * code or a transport error goes to onFieldsReady as a message.
 */
package com.apps.common.ui.activity;

import com.a.a.a.ab;
import com.a.a.w;
import com.jaltevo.apps.comm.model.ApiResponse;

class PinnedHeaderRequestCallback implements ab {

    final PinnedHeaderUpAndDownRefreshActivity activity;
    final String key;

    PinnedHeaderRequestCallback(PinnedHeaderUpAndDownRefreshActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public void requestSuccess(Object object) {
    	// These steps run before the type check, so even a result that is not an ApiResponse
    	// clears autoLoad and the adapter while producing no further call.
    	activity.autoLoad = false;
    	activity.clearAdapter();
    	if((object instanceof ApiResponse)) {
    		ApiResponse httpResponse = (ApiResponse) object;
            if ("10000".equals(httpResponse.getCode())) {
            	activity.onParamsReady(key, object);
            } else {
            	activity.onFieldsReady(key, httpResponse.getMsg());
            }
        }
    }

	@Override
	public void requestError(w error) {
		activity.autoLoad = false;
		activity.clearAdapter();
		activity.onFieldsReady(key, error.getMessage());
	}
}
