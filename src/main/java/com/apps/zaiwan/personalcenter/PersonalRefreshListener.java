/*
 * Handles pull gestures on the profile scroll view. Pulling down re-requests userInfoUrl, parsed
 * as UserBean, and the fragment's request callbacks end the refresh. Pulling up does nothing,
 * which fits the PULL_FROM_START mode.
 */
package com.apps.zaiwan.personalcenter;

import android.widget.ScrollView;

import com.apps.zaiwan.personalcenter.model.UserBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PersonalRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final personalcenterFragment fragment;

    PersonalRefreshListener(personalcenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        fragment.requestData("", personalcenterFragment.userInfoUrl, UserBean.class);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }
}
