/*
 * Handles the reply to a request started by UpAndDownRefreshFragment.loadMore. Responses with code
 * "10000" go to onSuccess, and other codes go to onFailure with the response message.
 */
package com.apps.common.ui.fragment;

import com.a.a.a.ab;
import com.a.a.w;
import com.jaltevo.apps.comm.model.ApiResponse;

class UpAndDownLoadCallback implements ab {

    final UpAndDownRefreshFragment fragment;
    final String tag;

    UpAndDownLoadCallback(UpAndDownRefreshFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void requestSuccess(Object result) {
        fragment.firstLoad = false;
        fragment.pullRefreshListView.i();
        if (result instanceof ApiResponse) {
            ApiResponse response = (ApiResponse) result;
            if ("10000".equals(response.getCode())) {
                fragment.onSuccess(tag, result);
            } else {
                fragment.firstLoad = false;
                fragment.pullRefreshListView.i();
                fragment.onFailure(tag, response.getMsg());
            }
        }
    }

    @Override
    public void requestError(w error) {
        fragment.onFailure(tag, error.getMessage());
    }
}
