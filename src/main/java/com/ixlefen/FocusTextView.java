package com.ixlefen;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Reports focus at all times, so focus-dependent TextView behaviour such as marquee scrolling
 * keeps running.
 */
public class FocusTextView extends TextView {
	public FocusTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FocusTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FocusTextView(Context ctx) {
		super(ctx);
	}

	/* ( non-Javadoc ) override View.isFocused() member function because we
	* want this TextView to gain focus always
	* @see android.view.View#isFocused() */
	@Override
	public boolean isFocused() {
		return true;
	}

	/* ( non-Javadoc ) override the onFocusChanged function to instructs the
	* view system that we want to keep the focus always on this TextView
	* @see android.view.View#onFocusChanged(boolean, int, android.graphics.Rect) */
	@Override
	protected void onFocusChanged(boolean pGainFocus, int pDirection, Rect pPreviouslyFocusedRect) {
		// Focus loss is never passed to TextView, so it never reacts to losing focus.
		if (pGainFocus) {
			super.onFocusChanged(pGainFocus, pDirection, pPreviouslyFocusedRect);
		}
	}

	/* (non-Javadoc) override the onWindowFocusChanged to be sure that this TextView always has
	* the focus
	* @see android.view.ViewTreeObserver.OnWindowFocusChangeListener#onWindowFocusChanged(boolean) */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) { 
		// Only gaining window focus is forwarded; losing it is swallowed for the same reason.
		if (hasWindowFocus) {
			super.onWindowFocusChanged(hasWindowFocus);
		}
	}
}
