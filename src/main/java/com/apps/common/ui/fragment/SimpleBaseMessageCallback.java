/*
 * Routes a request reply to a SimpleBaseFragment. An ApiResponse with code "10000" goes to
 * onRequestSuccess, and any other code goes to onRequestFailed with the response message. A
 * transport error goes to onRequestFailed with the error's message, and other result types are
 * dropped.
 */
package com.apps.common.ui.fragment;

import com.a.a.a.ab;
import com.a.a.w;
import com.jaltevo.apps.comm.model.ApiResponse;

class SimpleBaseMessageCallback implements ab {

    final SimpleBaseFragment fragment;
    final String tag;

    SimpleBaseMessageCallback(SimpleBaseFragment fragment, String tag) {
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
        fragment.onRequestFailed(tag, error.getMessage());
    }
}
