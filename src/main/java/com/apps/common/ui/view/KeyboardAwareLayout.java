/*
 * Infers whether the soft keyboard is showing from changes in this layout's bottom coordinate
 * between layout passes, and reports the result to an optional listener. The first layout records
 * the bottom as a baseline and reports STATE_UNKNOWN. Any later shrink reports KEYBOARD_SHOWN.
 * After that, a growth of at least 200 pixels reports KEYBOARD_HIDDEN.
 */
package com.apps.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardAwareLayout extends RelativeLayout {

	private boolean initialized = false;
	private boolean keyboardShown = false;
	private int previousHeight;
	private KeyboardStateListener keyboardListener;

	/**
	 * State codes passed to onKeyboardStateChanged; they are declared as byte but delivered as
	 * int.
	 */
	public static final byte STATE_UNKNOWN = -1;
	public static final byte KEYBOARD_HIDDEN = -2;
	public static final byte KEYBOARD_SHOWN = -3;

	public KeyboardAwareLayout(Context context) {
		super(context);
	}

	public KeyboardAwareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardAwareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnKeyboardStateChangedListener(KeyboardStateListener listener) {
		this.keyboardListener = listener;
	}

	public interface KeyboardStateListener {
		public void onKeyboardStateChanged(int state);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!initialized) {
			initialized = true;
			previousHeight = b;
			if (null != keyboardListener) {
				// Sent only on the first layout, so a listener set after that never receives
				// STATE_UNKNOWN.
				keyboardListener.onKeyboardStateChanged(STATE_UNKNOWN);
			}
		}
		// Any decrease counts, even one pixel; previousHeight follows the smaller bottom, so each
		// further shrink reports KEYBOARD_SHOWN again.
		if (initialized && previousHeight > b) {
			keyboardShown = true;
			previousHeight = b;
			if (null != keyboardListener) {
				keyboardListener.onKeyboardStateChanged(KEYBOARD_SHOWN);
			}
		}
		// Example: bottom 1800 while shown, now 2000, a difference of 200, so HIDDEN is reported;
		// a bottom of 1900 differs by only 100 and leaves previousHeight at 1800.
		if (initialized && keyboardShown && previousHeight < b && Math.abs(previousHeight - b) >= 200) {
			keyboardShown = false;
			previousHeight = b;
			if (null != keyboardListener) {
				keyboardListener.onKeyboardStateChanged(KEYBOARD_HIDDEN);
			}
		}
	}
}
