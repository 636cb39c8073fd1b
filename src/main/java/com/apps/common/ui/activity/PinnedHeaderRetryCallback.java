/*
 * Request callback for PinnedHeaderUpAndDownRefreshActivity that handles results step for step
 * like PinnedHeaderRequestCallback: autoLoad is cleared and clearAdapter runs before anything is
 * reported.
 */
package com.apps.common.ui.activity;

import com.a.a.a.ab;
import com.a.a.w;
import com.jaltevo.apps.comm.model.ApiResponse;

class PinnedHeaderRetryCallback implements ab {

    final PinnedHeaderUpAndDownRefreshActivity activity;
    final String key;

    PinnedHeaderRetryCallback(PinnedHeaderUpAndDownRefreshActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public void requestSuccess(Object object) {
    	activity.autoLoad = false;
    	activity.clearAdapter();
    	if((object instanceof ApiResponse)) {
    		ApiResponse httpResponse = (ApiResponse) object;
            // Only code "10000" counts as success. Any other code, like a transport error below,
            // reaches onFieldsReady as a plain message string.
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
