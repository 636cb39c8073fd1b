/*
 * Draws a row of small dots for pages and fills the selected one with the active color. The row is
 * centred horizontally and vertically. The measured size is only large enough for the dots plus
 * padding unless the parent fixes it. next and previous wrap around the ends of the row.
 */
package com.ixlefen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicator extends View {
	/**
	 * The default number of dots is 4 until setCount is called.
	 */
	private int count = 4;
	private float spacing = 10;
	private float radius = 3;
	private int inactiveColor = 0x45000000;
	private int activeColor = 0xFFFFFFFF;
	private int selected = 0;

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置被选中的点
	 * @param position
	 */
	public void setSeletion(int position) {
		this.selected = position;
		invalidate();
	}
	
	/**
	 * 设置点的个数
	 * @param count
	 */
	public void setCount(int count){
		this.count = count;
	}

	/**
	 * 选择下一个点
	 */
	public void next() {
		// Wraps around. With count 3, selected 2 goes to 0, and previous from 0 goes to 2.
		if (selected < count - 1)
			++selected;
		else
			selected = 0;
	}

	/**
	 * 选择上一个点
	 */
	public void previous() {
		if (selected > 0)
			--selected;
		else
			selected = count - 1;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);

		// Left offset that centres the row. For width 100 and count 3, the dots take 3*6 + 2*10 =
		// 38, so x = 31. The centres are then 34, 50 and 66 plus the left padding.
		float x = ((getWidth() - ((radius * 2 * count) + (spacing * (count - 1)))) / 2);

		for (int i = 0; i < count; ++i) {
			if (i == selected)
				paint.setColor(activeColor);
			else
				paint.setColor(inactiveColor);
			canvas.drawCircle(getPaddingLeft() + x + radius + i
					* (spacing + radius + radius), getHeight() / 2, radius,
					paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			return specSize;
		} else {
			// The dots plus their gaps plus padding plus 1. Count 3 with no padding gives 18+20+1
			// = 39.
			int result = (int) (getPaddingLeft() + getPaddingRight()
					+ (count * 2 * radius) + ((count - 1) * spacing) + 1);
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				result = Math.min(result, specSize);
			}
			return result;
		}

	}

	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			return specSize;
		} else {
			// One dot diameter plus vertical padding plus 1, which is 7 with no padding.
			int result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);

			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				result = Math.min(result, specSize);
			}
			return result;
		}
	}
}
