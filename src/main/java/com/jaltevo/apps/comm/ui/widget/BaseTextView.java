/*
 * A TextView that recovers from exceptions in measuring, gravity changes and text setting by
 * re-applying its current text as a plain String and retrying once. Draw failures are not retried
 * inline. Instead a BaseTextRefresher is posted to the view's message queue, so the text is reset
 * after the current draw pass.
 */
package com.jaltevo.apps.comm.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 在测量、设置和绘制出错时重新设置文本的TextView
 */
public class BaseTextView extends TextView {
	public BaseTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseTextView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		try {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} catch (Exception e) {
			// 测量出错时，强制重新setText()后再测量一次
			setText(this.getText().toString());
			// The second attempt is unguarded, so if it fails again the exception reaches the
			// caller.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void setGravity(int gravity) {
		try {
			super.setGravity(gravity);
		} catch (Exception e) {
			setText(this.getText().toString());
			super.setGravity(gravity);
		}

	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		try {
			super.setText(text, type);
		} catch (Exception e) {
			// Falls back to the one-argument setText with a span-free String, which re-enters this
			// override.
			super.setText(text.toString());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				post(refreshTask);
			} catch (Throwable th) {
				th.printStackTrace();
			}
		}
	}

	/**
	 * 刷新控件的内容，另外一种思路
	 */
	private Runnable refreshTask = new BaseTextRefresher(this);

}
