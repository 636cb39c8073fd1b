/*
 * Handles the reply to the request started by UpAndDownRefreshFragment.loadData, which put the tip
 * view into its loading state. Both success and error stop that state and reset the list before
 * reporting.
 */
package com.apps.common.ui.fragment;

import android.widget.Toast;

import com.a.a.a.ab;
import com.a.a.w;
import com.jaltevo.apps.comm.model.ApiResponse;
import com.zw.apps.zaiwan.R;

/**
 * 下拉刷新回调
 */
class UpAndDownRefreshCallback implements ab {

    final UpAndDownRefreshFragment fragment;
    final String tag;

    UpAndDownRefreshCallback(UpAndDownRefreshFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void requestSuccess(Object result) {
        fragment.tipView.stopLoading();
        if (fragment.tipView != null) {
            fragment.pullRefreshListView.a(fragment.tipView);
        }
        fragment.pullRefreshListView.i();
        if (result instanceof ApiResponse) {
            ApiResponse response = (ApiResponse) result;
            if ("10000".equals(response.getCode())) {
                fragment.onSuccess(tag, result);
            } else {
                fragment.pullRefreshListView.f();
                fragment.onFailure(tag, response.getMsg());
            }
            // Clearing firstLoad here lets the fragment's pull handlers start requests; a
            // non-ApiResponse result leaves pulls blocked.
            fragment.firstLoad = false;
        }
    }

    @Override
    public void requestError(w error) {
        fragment.tipView.stopLoading();
        fragment.pullRefreshListView.f();
        // Errors for which b() is false only stop the loading indicators.
        if (error.b()) {
            // While firstLoad is set, showNoNetwork swaps in the no-network layout with a retry
            // ripple; later errors only toast. Transport errors never reach onFailure.
            if (fragment.firstLoad) {
                fragment.showNoNetwork();
            }else {
                Toast.makeText(fragment.activity, fragment.getResources().getString(R.string.nonet), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
