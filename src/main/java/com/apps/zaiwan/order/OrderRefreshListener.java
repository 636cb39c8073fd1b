/*
 * Re-sends MasterActivity's "order" request when the scroll view is pulled down, so
 * onRequestSuccess redraws the whole screen. The pull-up callback is empty, and the
 * PULL_FROM_START mode set in initViews keeps it from being reached.
 */
package com.apps.zaiwan.order;

import android.widget.ScrollView;

import com.apps.zaiwan.order.model.OrderBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView>
{
	final MasterActivity activity;

	OrderRefreshListener(MasterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ScrollView> refreshView)
	{
		activity.sendRequest("order",
				MasterActivity.orderInfoUrl, OrderBean.class);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ScrollView> refreshView)
	{
	}

}
