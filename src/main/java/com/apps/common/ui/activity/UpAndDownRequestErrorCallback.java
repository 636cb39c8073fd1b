/*
 * Relays a request's outcome to an UpAndDownRefreshActivity under its request key without stopping
 * the tip view. Success routes an ApiResponse by its code, 10000 to onRequestSuccess and any other
 * to onRequestFailed. An error may first show the no-network view or a toast, then always reports
 * to onRequestFailed with the error's message.
 */
package com.apps.common.ui.activity;

import android.widget.Toast;

import com.a.a.a.ab;
import com.a.a.w;
import com.jaltevo.apps.comm.model.ApiResponse;
import com.zw.apps.zaiwan.R;

class UpAndDownRequestErrorCallback implements ab {
    final UpAndDownRefreshActivity activity;
    final String requestKey;

    UpAndDownRequestErrorCallback(UpAndDownRefreshActivity activity, String requestKey)
    {
      this.activity = activity;
        this.requestKey = requestKey;
    }

    @Override
    public void requestSuccess(Object response)
    {
        activity.listView.i();
      if ((response instanceof ApiResponse))
      {
        ApiResponse apiResponse = (ApiResponse)response;
        if ("10000".equals(apiResponse.getCode()))
          activity.onRequestSuccess(this.requestKey, response);
        else
          activity.onRequestFailed(this.requestKey, apiResponse.getMsg());
        activity.loading = false;
      }
    }

    @Override
    public void requestError(w error)
    {
        if (error.b()) {
            // loading has to be read here, before it is cleared below; if it were reset first,
            // every error would take the toast branch.
            if (this.activity.loading)
                activity.showNoNetwork();
            else
                Toast.makeText(activity.activity, activity.getResources().getString(R.string.nonet), Toast.LENGTH_SHORT).show();
        }
        activity.loading = false;
        activity.listView.i();
        activity.onRequestFailed(this.requestKey, error.getMessage());
    }
}
