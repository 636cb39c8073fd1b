/*
 * Selects the second tab: it colours the second underline, clears the first, tells the adapter's
 * tab listener about index 1, then records 1 as selected.
 */
package com.apps.zaiwan.daren.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.zw.apps.zaiwan.R;

class SecondTabClickListener implements OnClickListener {
	final DarenAdapter outer;

	final DarenAdapter.ViewHolder holder;

	SecondTabClickListener(DarenAdapter outer, DarenAdapter.ViewHolder holder) {
		this.outer = outer;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		holder.tabLine2.setBackgroundResource(R.color.btncolor);
		holder.tabLine1.setBackgroundResource(0);
		// tabListener must already be set, and while it runs selectedTab still holds the previous
		// value.
		outer.tabListener.onTabChanged(1);
		outer.selectedTab = 1;
	}

}
