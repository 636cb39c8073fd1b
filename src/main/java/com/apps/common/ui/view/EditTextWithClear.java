/*
 * A text field that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties the text when that icon is tapped. The view registers itself as its own
 * focus and touch listener through super. Its overridden setters only store the caller's
 * listeners, which it calls after its own handling.
 */
package com.apps.common.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zw.apps.zaiwan.R;

public class EditTextWithClear extends EditText implements View.OnFocusChangeListener, View.OnTouchListener {

	public interface OnClearListener{
		public void onClear();
	}

	private Drawable clearIcon;

	private OnFocusChangeListener userFocusListener;

	private OnTouchListener userTouchListener;

	public EditTextWithClear(Context context) {
		super(context);
		initView();
	}

	public EditTextWithClear(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public EditTextWithClear(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		userTouchListener = l;
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener f) {
		userFocusListener = f;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean isClearButtonClicked = false;
		boolean consumeAfterCalling = true;
		if (getCompoundDrawables()[2] != null) {
			// Hit test on the icon's column: with width 400, right padding 10 and icon width 40,
			// any x above 350 counts.
			if (event.getX() > (getWidth() - getPaddingRight() - clearIcon
					.getIntrinsicWidth())) {
				isClearButtonClicked = true;
			}
		}

		// Every event in that column is consumed so the cursor does not move, but the text is only
		// cleared on ACTION_UP.
		if (isClearButtonClicked) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				setText("");
			}
		} else {
			if (userTouchListener != null) {
				consumeAfterCalling = userTouchListener.onTouch(v, event);
			} else {
				// With no caller listener, returning false lets EditText handle the touch
				// normally.
				consumeAfterCalling = false;
			}
		}
		return consumeAfterCalling;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(!TextUtils.isEmpty(getText()));
		} else {
			setClearIconVisible(false);
		}

		if (userFocusListener != null) {
			userFocusListener.onFocusChange(v, hasFocus);
		}
	}


	private void initView() {
		// Uses a right drawable given in the layout if there is one; otherwise it falls back to
		// the default resource.
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			int icon = getDefaultClearIconId();
			clearIcon = getResources().getDrawable(icon);
		}
		// setCompoundDrawables uses the drawable's existing bounds, so they must be set here.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon
				.getIntrinsicHeight());

		setClearIconVisible(false);
		addTextChangedListener(new ClearIconWatcher(this));

		// Registered through super because the overrides above only store the caller's listeners.
		super.setOnFocusChangeListener(this);
		super.setOnTouchListener(this);
	}

	private int getDefaultClearIconId() {
		return R.drawable.delete_content_icon;
	}

	protected void setClearIconVisible(boolean b) {
		Drawable drawable = null;
		if (b) {
			drawable = clearIcon;
		}

		// Only the right slot changes; the left, top and bottom drawables are kept.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
	}
}
