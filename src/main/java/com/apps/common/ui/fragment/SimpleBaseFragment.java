/*
 * Base for title fragments that send requests without a list. requestData and postData take
 * parameters from getParams and pass the first argument to their callback as its key. Subclasses
 * supply the success, error and failure hooks.
 */
package com.apps.common.ui.fragment;

import com.a.a.a.ae;
import com.a.a.w;

import java.util.Map;

public abstract class SimpleBaseFragment extends TitleFragment
{
    public void requestData(String url, String str, Class modelClass) {
        ae.a().b(str, getParams(), new SimpleBaseRequestCallback(this, url), modelClass);
    }

    protected void postData(String url, String str, Class modelClass){
        ae.a().c(str, getParams(), new SimpleBaseMessageCallback(this, url), modelClass);
    }

    protected abstract void onRequestSuccess(String requestKey, Object response);
    protected abstract void onRequestError(String requestKey, w error);
    protected abstract void onRequestFailed(String requestKey, String message);
    protected abstract Map getParams();
}
