/*
 * Relays a request's outcome to the UpAndDownRefreshActivity it holds, passing back the request
 * key it was built with. Success stops the tip view's loading and routes an ApiResponse by its
 * code. An error shows either the no-network view or a toast.
 */
package com.apps.common.ui.activity;

import android.widget.Toast;

import com.a.a.a.ab;
import com.a.a.w;
import com.jaltevo.apps.comm.model.ApiResponse;
import com.zw.apps.zaiwan.R;

class UpAndDownRequestCallback implements ab {
    final UpAndDownRefreshActivity activity;
    final String requestKey;

    UpAndDownRequestCallback(UpAndDownRefreshActivity activity, String requestKey) {
        this.activity = activity;
        this.requestKey = requestKey;
    }

    @Override
    public void requestSuccess(Object response)
    {
        activity.tipView.stopLoading();
        if (activity.tipView != null)
            activity.listView.a(activity.tipView);
        activity.listView.i();
        if ((response instanceof ApiResponse))
        {
            ApiResponse apiResponse =  (ApiResponse)response;
            if ("10000".equals(apiResponse.getCode()))
                activity.onRequestSuccess(this.requestKey, response);
            else
                activity.onRequestFailed(this.requestKey, apiResponse.getMsg());
            // loading is reset only inside this branch, so a response that is not an ApiResponse
            // leaves it true and reaches neither hook.
            activity.loading = false;
        }
    }

    @Override
    public void requestError(w error)
    {
        activity.tipView.stopLoading();
        activity.listView.f();
        if (error.b()) {
            // The error path leaves loading as it was: true brings up the no-network view, false
            // only a short toast with the nonet string.
            if (this.activity.loading)
                activity.showNoNetwork();
            else{
                Toast.makeText(activity.activity, activity.getResources().getString(R.string.nonet), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
