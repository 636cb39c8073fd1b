/*
 * Custom view that draws a vertical wheel of strings centered on a fixed index, shrinking text
 * size and alpha with distance from the middle. Dragging changes offset. Once offset passes half a
 * row spacing, the list rotates one step and offset moves back by one row, so the string at the
 * center changes while selectedIndex stays put. On release, a Timer task posts a message every 10
 * ms to PickerHandler, which eases offset to zero on the thread that built the view and then
 * reports the centered string through OnSelectListener.
 */
package com.apps.zaiwan.publish.togetherplay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ClickableViewAccessibility")
public class PickerView extends View {
	/**
	 * 选择监听
	 */
	public interface OnSelectListener {
		public void onSelected(String text);
	}
	/**
	 * 手指抬起后定时发送消息，使列表平滑回到居中位置
	 */
	class SmoothScrollTask extends TimerTask {
		Handler handler;

		
		public SmoothScrollTask(Handler handler) {
			this.handler = handler;
		}
		
		@Override
		public void run() {
			handler.sendMessage(handler.obtainMessage());
		}
		
	}
	public static final String TAG = "PickerView";
	/**
	 * Row spacing is this ratio times minTextSize; with minTextSize 50, a row is 140 pixels apart.
	 */
	public static final float ITEM_SPACING_RATIO = 2.8f;//行间距与最小字体的比例
	/**
	 * Used both as the step PickerHandler moves offset toward zero on each message and as the
	 * distance under which it snaps offset to zero.
	 */
	public static final float SNAP_THRESHOLD = 2f;//回弹步长
	private OnSelectListener listener;     //监听接口
	/**
	 * Shared with PickerHandler, which cancels and clears it when the settle ends; a non-null
	 * value means a settle is running.
	 */
	SmoothScrollTask smoothTask;
	private Timer timer;
	/**
	 * Created while the view is constructed, so its messages run on the thread that built the
	 * view.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new PickerHandler(this);
	
	private List<String> items;//选择数据集
	private int selectedIndex;//选中数值
	
	private float maxTextSize = 80;//最大显示文字大小
	private float minTextSize = 40;//最小显示文字大小
	private float minAlpha = 120;//最小alpha值
	private float maxAlpha = 255;//最大alpha值
	private int textColor = 0x333333;//文本色
	
	private Paint paint;
	private int viewWidth;//View宽度
	private int viewHeight;//视高
	private float lastTouchY;//最后触点
	/**
	 * Vertical shift of the centered row in pixels, positive downward; PickerHandler reads and
	 * writes it.
	 */
	float offset = 0;//滑动偏移量

	/**
	 * Sizes are known only after onMeasure, so onDraw skips drawing until then.
	 */
	private boolean ready = false;//是否已测量就绪

	public PickerView(Context context) {
		super(context);
		init();
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Reports the string at selectedIndex; because rotation reorders items, that is the string
	 * currently at the center.
	 */
	final void notifySelected() {
		if(listener != null) {
			listener.onSelected(items.get(selectedIndex));
		}
	}

	/**
	 * Keeps the given list itself, so the rotations during dragging reorder the caller's list. The
	 * center starts at size / 2, for example index 2 of 5 items.
	 */
	public void setData(List<String> items) {
		this.items = items;
		selectedIndex = items.size() / 2;//设置为中间项为选择项
		invalidate();
	}

	public void setSelected(int selected) {
		selectedIndex = selected;
	}
	/**
	 * 向前旋转
	 */
	private void rotateForward() {
		// Moving the head to the tail brings the string after the center into the center.
		String head = items.get(0);
		items.remove(0);
		items.add(head);
	}

	/**
	 * 向后旋转
	 */
	private void rotateBackward() {
		// Moving the tail to the front brings the string before the center into the center.
		String tail = items.get(items.size() - 1);
		items.remove(items.size() - 1);
		items.add(0, tail);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Example: a view 600 pixels tall gives maxTextSize 100 and minTextSize 50.
		viewHeight = getMeasuredHeight();
		viewWidth = getMeasuredWidth();
		// 根据高度计算字体大小
		maxTextSize = viewHeight / 6f;
		minTextSize = maxTextSize / 2f;
		
		ready = true;//设置就绪
		invalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// init creates the first timer; this creates a new one after a detach has cancelled and
		// cleared it.
		if (timer == null) {
			timer = new Timer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the settle task and the timer thread so no more messages arrive for a detached
		// view.
		if (smoothTask != null) {
			smoothTask.cancel();
			smoothTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	private void init() {

		timer = new Timer();
		items = new ArrayList<String>();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);//居中对齐
		paint.setColor(textColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(ready) {
			drawItems(canvas);
		}
	}

	/**
	 * draw items
	 * 
	 * @param canvas
	 */
	private void drawItems(Canvas canvas) {
		
		// The center row uses offset as its distance. With viewHeight 600 the falloff range is
		// 150, so offset 75 gives scale 0.75, size 87.5 and alpha 221.
		float scale = calculateScale(viewHeight / 4f, offset);//内容离中心位置
		float size = (maxTextSize - minTextSize) * scale + minTextSize;//根据比例计算尺寸
		paint.setTextSize(size);//设置尺寸
		paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));//计算透明度
		float x = (float) (viewWidth / 2.0);
		float y = (float) (viewHeight / 2.0 + offset);
		Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
		float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));//使文字垂直居中
		canvas.drawText(this.items.get(selectedIndex), x, baseline, paint);//绘制中间文本
		// Rows are drawn out to both ends of the list; rows beyond the falloff range get scale 0
		// and are drawn at minTextSize and minAlpha.
		for (int i = 1; (selectedIndex - i) >= 0; i++) {
			drawItem(canvas, i, -1);//绘制上方
		}
		for (int i = 1; (selectedIndex + i) < items.size(); i++) {
			drawItem(canvas, i, 1);//绘制下方
		}
		
	}

	/**
	 * 绘制中间项上方或下方的一项
	 * @param canvas
	 * @param rawOffset 与中间项相隔的项数
	 * @param direction -1 为上方，1 为下方
	 */
	private void drawItem(Canvas canvas, int rawOffset, int direction) {

		//计算offset偏移量
		float distance = ITEM_SPACING_RATIO * minTextSize * rawOffset + direction * offset;//获取当前偏移距离
		// A positive offset brings rows above closer and pushes rows below away. With minTextSize
		// 50, viewHeight 600 and offset 0, the first neighbour is 140 from the center, so its
		// scale is 1 - (140/150)^2 ≈ 0.13 and its size ≈ 56.4.
		float scale = calculateScale(viewHeight / 4f, distance);//计算显示比例
		float size = (maxTextSize - minTextSize) * scale + minTextSize;//计算显示尺寸
		paint.setTextSize(size);
		paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));//获取透明度
		float y = (float) (viewHeight / 2.0 + direction * distance);
		Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
		float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
		canvas.drawText(items.get(selectedIndex + direction * rawOffset), (float)(viewWidth / 2.0), baseline, paint);
		
	}

	/**
	 * 按与中心的距离计算缩放比例，超出范围时为 0
	 */
	@SuppressLint("ClickableViewAccessibility")
	private float calculateScale(float position, float value) {
		
		// Example: value 75 against position 150 gives 1 - 0.25 = 0.75; value 160 gives a negative
		// result, which is returned as 0.
		float result = (float) (1 - Math.pow(value / position, 2));
		
		return result < 0 ? 0 : result;
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			onTouchDown(event);
			break;
		case MotionEvent.ACTION_MOVE:
			onTouchMove(event);
			break;
		case MotionEvent.ACTION_UP:
			onTouchUp(event);
			break;
		}
		
		// Returning true keeps the following move and up events coming to this view.
		return true;
	}

	private void onTouchUp(MotionEvent event) {
		// With no movement no settle task starts, so this touch makes no notifySelected call.
		if (Math.abs(offset) < 0.0001) {
			offset = 0;
		} else {
			if (smoothTask != null) {
				smoothTask.cancel();
				smoothTask = null;
			}
			smoothTask = new SmoothScrollTask(handler);
			// Runs at once and repeats every 10 ms until PickerHandler cancels it near zero.
			timer.schedule(smoothTask, 0, 10);
		}
	}

	private void onTouchDown(MotionEvent event) {
		
		// A touch during a settle stops it and leaves offset where it is for the new drag.
		if(smoothTask != null) {
			smoothTask.cancel();
			smoothTask = null;
		}
		lastTouchY = event.getY();
	}

	private void onTouchMove(MotionEvent event) {
		offset += event.getY() - lastTouchY;
		// Half a row spacing decides the rotation. With a spacing of 140, offset 80 exceeds 70, so
		// the list rotates backward and offset becomes -60; the drawn text stays in place while
		// the string at the center changes.
		if (offset > (ITEM_SPACING_RATIO * minTextSize) / 2) {
			rotateBackward();
			offset -= ITEM_SPACING_RATIO * minTextSize;
		} else if (offset < (-ITEM_SPACING_RATIO * minTextSize) / 2) {
			rotateForward();
			offset += ITEM_SPACING_RATIO * minTextSize;
		}
		// Updated on every move so each event adds only its own change in Y.
		lastTouchY = event.getY();
		invalidate();
	}

	
}
