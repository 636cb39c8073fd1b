/*
 * Relays a request's outcome to the SwipeListViewUpAndDownRefreshActivity it holds, passing back
 * the request key it was built with. Success stops the tip view's loading animation and routes an
 * ApiResponse by its code. An error shows either the no-network view or a toast.
 */
package com.apps.common.ui.activity;

import android.widget.Toast;

import com.a.a.a.ab;
import com.a.a.w;
import com.jaltevo.apps.comm.model.ApiResponse;
import com.zw.apps.zaiwan.R;

class SwipeListViewRequestCallback implements ab {
    final SwipeListViewUpAndDownRefreshActivity activity;
    final String requestKey;

    SwipeListViewRequestCallback(SwipeListViewUpAndDownRefreshActivity activity, String requestKey)
    {
      this.activity = activity;
        this.requestKey = requestKey;
    }

    @Override
    public void requestSuccess(Object response)
    {
        activity.tipView.stopLoading();
      if (activity.tipView != null)
        activity.listView.a(this.activity.tipView);
        activity.listView.i();
      if ((response instanceof ApiResponse))
      {
        ApiResponse apiResponse = (ApiResponse)response;
        // Only the code string 10000 reaches onRequestSuccess, with the whole response; any other
        // code hands its message to onRequestFailed.
        if ("10000".equals(apiResponse.getCode()))
          activity.onRequestSuccess(this.requestKey, response);
        else
          activity.onRequestFailed(this.requestKey, apiResponse.getMsg());
      }
        activity.loading = false;
    }

     @Override
     public void requestError(w error) {
         activity.tipView.stopLoading();
         activity.listView.f();
         if (error.b()) {
             // requestError never clears loading, so while it is still true the full no-network
             // view is shown; if it is already false, only a short toast appears.
             if (this.activity.loading)
                 activity.showNoNetwork();
             else
                 android.widget.Toast.makeText(activity.activity, activity.getResources().getString(R.string.nonet), Toast.LENGTH_SHORT).show();
         }
     }
}
