/*
 * Handles the reply to a refresh request for a SwipeListViewUpAndDownRefreshFragment. On success
 * it stops the tip view's loading, updates the list and routes the ApiResponse by code. On a
 * transport error it reports no network only when b() is true: a full notice while firstLoad is
 * set, otherwise f() on the list plus a toast.
 */
package com.apps.common.ui.fragment;

import android.widget.Toast;

import com.a.a.a.ab;
import com.a.a.w;
import com.jaltevo.apps.comm.model.ApiResponse;
import com.zw.apps.zaiwan.R;

class SwipeListRefreshCallback implements ab {

    final SwipeListViewUpAndDownRefreshFragment fragment;
    final String tag;

    SwipeListRefreshCallback(SwipeListViewUpAndDownRefreshFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void requestSuccess(Object result) {
        fragment.tipView.stopLoading();
        if (fragment.tipView != null) {
            fragment.listView.a(fragment.tipView);
        }
        fragment.listView.i();
        if (result instanceof ApiResponse) {
            ApiResponse response = (ApiResponse) result;
            if ("10000".equals(response.getCode())) {
                fragment.onRequestSuccess(tag, result);
            } else {
                fragment.onRequestFailed(tag, response.getMsg());
            }
            fragment.firstLoad = false;
        }
    }

    @Override
    public void requestError(w error) {
        // Errors never reach the fragment's handlers, and the tip view's loading state is not
        // stopped here.
        if (error.b()) {
            if (fragment.firstLoad) {
                fragment.showNoNetwork();
            }else {
                fragment.listView.f();
                Toast.makeText(fragment.activity, fragment.getResources().getString(R.string.nonet), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
