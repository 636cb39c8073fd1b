/*
 * When the confirm ripple finishes, sends MasterActivity's "next" request to the
 * appointment-change URL, but only while the cached order state is "102"; in any other state the
 * tap does nothing.
 */
package com.apps.zaiwan.order;

import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.myappointmentskill.model.OrderStatusBean;

class ConfirmRippleListener implements RippleView.RippleCompleteListener
{
	final MasterActivity activity;

	ConfirmRippleListener(MasterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRippleComplete(RippleView rippleView)
	{
		// orderState is replaced by each "next" response, so once the server returns another
		// state, further taps send nothing.
		if ("102".equals(activity.orderState))
		{
			activity.sendRequest("next",
					MasterActivity.altOrderUrl,
					OrderStatusBean.class);
		}

	}
}
