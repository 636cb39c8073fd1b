/*
 * Selects the first tab: it colours the first underline, clears the second, tells the adapter's
 * tab listener about index 0, then records 0 as selected.
 */
package com.apps.zaiwan.daren.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.zw.apps.zaiwan.R;

class FirstTabClickListener implements OnClickListener {
	final DarenAdapter outer;

	final DarenAdapter.ViewHolder holder;

	FirstTabClickListener(DarenAdapter outer, DarenAdapter.ViewHolder holder) {
		this.outer = outer;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		holder.tabLine1.setBackgroundResource(R.color.btncolor);
		holder.tabLine2.setBackgroundResource(0);
		// The listener runs before selectedTab changes, so getSelectedTab still returns the
		// previous tab inside it.
		outer.tabListener.onTabChanged(0);
		outer.selectedTab = 0;
	}

}
