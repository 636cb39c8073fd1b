/*
 * Runs a fresh search for each message with what 1002, which SearchTextWatcher sends on every text
 * change. It resets to page 0, marks a fresh load, shows the location progress bar and calls
 * requestData with "search"; other what values are ignored.
 */
package com.apps.zaiwan.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.apps.zaiwan.search.model.SearchBean;

/**
 * Handler消息：搜索
 */
class SearchHandler extends Handler {
    final SearchActivity activity;
    SearchHandler(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1002:
                activity.pageIndex = 0;
                activity.loading = true;
                activity.locationProgress.setVisibility(View.VISIBLE);
                activity.requestData("search", activity.searchUrl, SearchBean.class);
                break;
        }
    }
}
