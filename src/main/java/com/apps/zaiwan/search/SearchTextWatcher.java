/*
 * Keeps the search screen in step with the box text. After each change it switches between cancel
 * mode (empty text, "取消", clear icon hidden) and search mode ("搜索", clear icon shown), then queues
 * message 1002 so SearchHandler starts a new search.
 */
package com.apps.zaiwan.search;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zw.apps.zaiwan.R;

/**
 * get the textviewwatcher
 */
class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;
    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.searchEdit.getText().toString().length() <= 0) {
            activity.clearImage.setVisibility(View.INVISIBLE);
            activity.searchButton.setText("取消");
            activity.isCancelMode = true;
        } else {
            activity.searchButton.setText("搜索");
            activity.isCancelMode = false;
            activity.clearImage.setVisibility(View.VISIBLE);
        }
        // tv_del copies clearImage's visibility so the two appear and hide together.
        activity.findViewById(R.id.tv_del).setVisibility(activity.clearImage.getVisibility());
        // A search is queued on every change, including the change to empty, rather than started
        // directly.
        Message msg = new Message();
        msg.what = 1002;
        activity.searchHandler.sendMessage(msg);
    }
}
