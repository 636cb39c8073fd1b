/*
 * Routes ApiResponse replies to a SimpleBaseFragment by code "10000" just as the message callback
 * does. A transport error, however, goes whole to onRequestError, so the fragment receives the
 * error object rather than a message string.
 */
package com.apps.common.ui.fragment;

import com.a.a.a.ab;
import com.a.a.w;
import com.jaltevo.apps.comm.model.ApiResponse;

class SimpleBaseRequestCallback implements ab {

    final SimpleBaseFragment fragment;
    final String tag;

    SimpleBaseRequestCallback(SimpleBaseFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void requestSuccess(Object result) {
        if (result instanceof ApiResponse) {
            ApiResponse response = (ApiResponse) result;
            if ("10000".equals(response.getCode())) {
                fragment.onRequestSuccess(tag, result);
            } else {
                fragment.onRequestFailed(tag, response.getMsg());
            }
        }
    }

    @Override
    public void requestError(w error) {
        fragment.onRequestError(tag, error);
    }
}
