/*
 * Handles the reply to a load-more request for a SwipeListViewUpAndDownRefreshFragment. Responses
 * with code "10000" go to onRequestSuccess, and other codes go to onRequestFailed with the
 * response message.
 */
package com.apps.common.ui.fragment;

import com.a.a.a.ab;
import com.a.a.w;
import com.jaltevo.apps.comm.model.ApiResponse;

class SwipeListLoadCallback implements ab {

    final SwipeListViewUpAndDownRefreshFragment fragment;
    final String tag;

    SwipeListLoadCallback(SwipeListViewUpAndDownRefreshFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void requestSuccess(Object result) {
        fragment.listView.i();
        if (result instanceof ApiResponse) {
            ApiResponse response = (ApiResponse) result;
            if ("10000".equals(response.getCode())) {
                fragment.onRequestSuccess(tag, result);
            } else {
                fragment.firstLoad = false;
                fragment.listView.i();
                fragment.onRequestFailed(tag, response.getMsg());
            }
            // firstLoad is cleared only for ApiResponse results, on either branch.
            fragment.firstLoad = false;
        }
    }

    @Override
    public void requestError(w error) {
        fragment.listView.i();
    }
}
