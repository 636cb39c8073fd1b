/*
 * A grid view that lays out all of its rows at full height.
 */
package com.apps.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PlayingGridView extends GridView {
	public PlayingGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onMeasure(int widthSpec, int heightSpec) {
		// Integer.MAX_VALUE >> 2 fits the 30 size bits of a MeasureSpec, whose top two bits hold
		// the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthSpec, expandSpec);
	}
}
