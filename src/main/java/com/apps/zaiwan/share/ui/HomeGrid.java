package com.apps.zaiwan.share.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class HomeGrid extends GridView {
	public HomeGrid(Context context,AttributeSet attrs){
		super(context,attrs);
	}
	public HomeGrid(Context context){
		super(context);
	}
	public HomeGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Measure with a huge AT_MOST height so every row is laid out (no internal scrolling)
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The shift keeps the size inside a MeasureSpec's 30-bit size field, because the top two
		// bits hold the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

}
