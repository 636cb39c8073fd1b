/*
 * Handles the reply to a load-more request for a PinnedHeaderUpAndDownRefreshFragment. It routes
 * the reply to the fragment's success or failure handler under the tag the request was made with.
 */
package com.apps.common.ui.fragment;

import com.a.a.a.ab;
import com.a.a.w;
import com.jaltevo.apps.comm.model.ApiResponse;

class PinnedHeaderLoadCallback implements ab {

    final PinnedHeaderUpAndDownRefreshFragment fragment;
    final String tag;

    PinnedHeaderLoadCallback(PinnedHeaderUpAndDownRefreshFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void requestSuccess(Object result) {
        fragment.initialLoad = false;
        fragment.listView.i();
        if (result instanceof ApiResponse) {
            ApiResponse response = (ApiResponse) result;
            if ("10000".equals(response.getCode())) {
                fragment.onRequestSuccess(tag, result);
            } else {
                fragment.initialLoad = false;
                fragment.listView.i();
                fragment.onRequestFailed(tag, response.getMsg());
            }
        }
    }

    @Override
    public void requestError(w error) {
        fragment.onRequestFailed(tag, error.getMessage());
    }
}
