/*
 * Handles a tap on a row's follow button. Without a login it opens LoginTypeActivity; otherwise it
 * passes the row position and user id captured at bind time to SearchActivity.onFollowClick.
 */
package com.apps.zaiwan.search.adapter;

import android.view.View;

import com.apps.zaiwan.login.LoginTypeActivity;
import com.apps.zaiwan.search.SearchActivity;
import com.jaltevo.apps.comm.tools.ScreenUtil;

/** 关注按钮的点击事件
 */
class FollowClickListener implements View.OnClickListener {
    private final SearchAdapter adapter;
    private final int position;
    private final String userId;
    FollowClickListener(SearchAdapter adapter, int position, String userId) {
        this.adapter = adapter;
        this.position = position;
        this.userId = userId;
    }
    @Override
    public void onClick(View v) {
        // adapter.a_ is cast to SearchActivity, so the adapter must be built from that screen or
        // the cast throws.
        if (!ScreenUtil.isLoggedIn(adapter.a_)) {
            LoginTypeActivity.launch(adapter.a_, false);
        }else{
            ((SearchActivity)adapter.a_).onFollowClick(position, userId);
        }
    }
}
