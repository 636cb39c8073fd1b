/*
 * Draws its image as a circle over a solid ring, replacing ImageView's own drawing. onMeasure
 * records the size in viewWidth and viewHeight, and onDraw then calls updateShader. For each new
 * drawable, updateShader center-crops the bitmap to a square and scales it to that size inside a
 * BitmapShader. The shader-filled circle is drawn over a larger border circle, so only a ring
 * borderWidth pixels wide shows the border colour. Touch events store the last action, so a
 * clickable view is darkened while pressed.
 */
package com.apps.common.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.jaltevo.apps.comm.tools.ScreenUtil;

public class CircularImageView extends ImageView {

	/**
	 * Square crop of the current drawable's bitmap; it stays null unless the drawable is a
	 * BitmapDrawable or a TransitionDrawable, and then onDraw draws nothing.
	 */
	private Bitmap bitmap;
	private BitmapShader shader;
	private Paint bitmapPaint;
	private Paint borderPaint;

	/**
	 * Starts as 2 in dp and is converted through ScreenUtil.dpToPx in initView; setBorderWidth
	 * takes its value as pixels.
	 */
	private int borderWidth = 2;
	private int viewWidth;
	private int viewHeight;

	/**
	 * Drawable the shader was last built from; updateShader compares by identity to skip
	 * rebuilding.
	 */
	private Drawable drawable;
	/**
	 * Last MotionEvent action seen while clickable; DOWN and MOVE darken the image.
	 */
	private int touchAction;

	private Context context;

	public CircularImageView(Context context) {
		super(context);
		initView(context);
	}

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// UNSPECIFIED keeps the width from the previous pass, which is 0 on the first pass.
			result = specMode == MeasureSpec.AT_MOST ? specSize : viewWidth;
		}
		return result;
	}

	private int measureHeight(int measureSpecHeight, int measureSpecWidth) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpecHeight);
		int specSize = MeasureSpec.getSize(measureSpecHeight);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// Height follows viewWidth, which onMeasure sets just before, so the view stays
			// square: AT_MOST 300 wide and AT_MOST 500 high gives 300 by 300.
			result = specMode == MeasureSpec.AT_MOST ? Math.min(specSize, viewWidth) : viewWidth;
		}
		return result;
	}

	private void initView(Context c) {
		setScaleType(ScaleType.CENTER_CROP);
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderWidth = ScreenUtil.dpToPx(c, borderWidth);
		setBorderColor(c.getResources().getColor(android.R.color.white));
	}

	public void resetBorderColor() {
		int color = 0;

		// 0 in ARGB is fully transparent, so the ring disappears but the image keeps its
		// borderWidth inset.
		setBorderColor(color);
	}

	public void setBorderColor(int color) {
		// borderPaint is only created in initView, so this check covers calls made before it runs.
		if (borderPaint != null) {
			borderPaint.setColor(color);
		}
		invalidate();
	}

	private void updateShader() {
		// Same drawable object as last time: keep the existing bitmap and shader.
		if (drawable != null && drawable == getDrawable()) {
			return;
		}
		drawable = getDrawable();
		bitmap = null;

		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else if (drawable instanceof TransitionDrawable) {
			TransitionDrawable d = (TransitionDrawable) drawable;
			// Takes the top layer, which must be a BitmapDrawable for the cast to succeed.
			BitmapDrawable b = (BitmapDrawable) d.getDrawable(d.getNumberOfLayers() - 1);
			if (b != null) {
				bitmap = b.getBitmap();
			}
		}
		if (bitmap != null) {
			// Center crop to a square: a 400x300 bitmap starts at x = (400-300)/2 = 50 and keeps
			// 300x300.
			if (bitmap.getWidth() > bitmap.getHeight()) {
				bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - bitmap.getHeight()) / 2, 0,
						bitmap.getHeight(), bitmap.getHeight());
			} else if (bitmap.getWidth() < bitmap.getHeight()) {
				bitmap = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - bitmap.getWidth()) / 2,
						bitmap.getWidth(), bitmap.getWidth());
			}

			// Scaled to the measured size so that shader pixels line up with view coordinates;
			// CLAMP repeats edge pixels beyond the bitmap.
			shader = new BitmapShader(Bitmap.createScaledBitmap(bitmap, viewWidth, viewHeight, false),
					Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			bitmapPaint.setShader(shader);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		try {
			updateShader();
			// UP, CANCEL and any other action fall to default and clear the filter.
			switch (touchAction) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					bitmapPaint.setColorFilter(new PorterDuffColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY));
					break;
				default:
					bitmapPaint.setColorFilter(null);
					break;
			}
			if (bitmap != null) {
				// Both circles use viewWidth for centre and radius: with width 100 and border 4,
				// the ring spans radii 46 to 50.
				int circleCenter = viewWidth / 2;
				canvas.drawCircle(circleCenter, circleCenter, circleCenter, borderPaint);
				canvas.drawCircle(circleCenter, circleCenter, circleCenter - borderWidth, bitmapPaint);
			}
		} catch (Throwable e) {
			// Any failure while building the shader or drawing is printed, and the frame is left
			// without the circle.
			e.printStackTrace();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width must be measured first because measureHeight reads viewWidth.
		viewWidth = measureWidth(widthMeasureSpec);
		viewHeight = measureHeight(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A view that is not clickable gets no further events after the down, so it is not darkened.
		touchAction = isClickable() ? event.getAction() : MotionEvent.ACTION_CANCEL;
		// Redraw so the colour filter matches the new action.
		invalidate();
		return super.onTouchEvent(event);
	}

	public void setBorderWidth(int w) {
		borderWidth = w;
		invalidate();
	}

}
