/*
 * Re-sends PlayerActivity's "order" request, with its orderInfoUrl and the OrderBean result type,
 * when the scroll view is pulled down. The pull-up callback does nothing.
 */
package com.apps.zaiwan.order;

import android.widget.ScrollView;

import com.apps.zaiwan.order.model.OrderBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PlayerRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView>
{
	final PlayerActivity activity;

	PlayerRefreshListener(PlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
	{
		activity.sendRequest("order", PlayerActivity.orderInfoUrl, OrderBean.class);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
	{

	}

}
