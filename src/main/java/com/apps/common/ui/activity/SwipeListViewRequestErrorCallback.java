/*
 * Relays a request's outcome to a SwipeListViewUpAndDownRefreshActivity under its request key,
 * clearing the loading flag first on both paths and leaving the tip view alone. An ApiResponse
 * with code 10000 goes to onRequestSuccess and any other code's message to onRequestFailed. An
 * error goes straight to onRequestFailed with the error's message, with no no-network view or
 * toast.
 */
package com.apps.common.ui.activity;

import com.a.a.a.ab;
import com.a.a.w;
import com.jaltevo.apps.comm.model.ApiResponse;

class SwipeListViewRequestErrorCallback implements ab {

    final SwipeListViewUpAndDownRefreshActivity activity;
    final String requestKey;

    SwipeListViewRequestErrorCallback(SwipeListViewUpAndDownRefreshActivity activity, String requestKey)
    {
        this.activity = activity;
        this.requestKey = requestKey;
    }

    @Override
    public void requestSuccess(Object response)
    {
        this.activity.loading = false;
        activity.listView.i();
        if ((response instanceof ApiResponse))
        {
            ApiResponse apiResponse = (ApiResponse)response;
            if ("10000".equals(apiResponse.getCode()))
                activity.onRequestSuccess(this.requestKey, response);
            else
                activity.onRequestFailed(this.requestKey, apiResponse.getMsg());
        }
    }

    @Override
    public void requestError(w error)
    {
        this.activity.loading = false;
        activity.listView.i();
        activity.onRequestFailed(this.requestKey, error.getMessage());
    }
}
