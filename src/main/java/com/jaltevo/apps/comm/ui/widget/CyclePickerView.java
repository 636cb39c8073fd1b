/*
 * A LinearLayout wrapping one cyclic wheel for choosing a day count, a label showing the choice,
 * and a bar with cancel and confirm buttons that can be hidden. Children are looked up in
 * onFinishInflate, so the view must be inflated from a layout with those ids before its setters
 * are used. Wheel events go through two package-private listener classes, which read
 * changeListener and pickerView directly and call getSelectedValue. The selected value is the
 * adapter's h() plus the wheel index, and setCurrentCycle maps a value back to an index.
 */
package com.jaltevo.apps.comm.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.ResourceIds;
import com.jaltevo.apps.comm.picker.CyclePickerListener;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.a.f;
import kankan.wheel.widget.b_2;
import kankan.wheel.widget.d_2;

/**
 * 
 * <p>
 * 基于WheelView的一个适用于月经周期的选择器(支持独立使用、也可内嵌在PopupWindow或其它布局中使用)
 * <p>
 * 本类例外提供了一个标签显示选除的周期数；也提供了便捷的监听接口；滚动中/滚动停止接口；除此之外，还直接持有确定、取消按钮
 * 
 * 
 */
public class CyclePickerView extends LinearLayout {

	private final String tag = "CyclePickerView";

	/**
	 * Self reference set in initViews and handed to listener callbacks as the source view; it is
	 * null until inflation finishes.
	 */
	CyclePickerView pickerView;

	private Context context;
	private WheelView wheelView;
	private Button negativeButton;
	private Button positiveButton;
	private TextView label;
	private View operatorBar;

	CyclePickerListener changeListener;
	/**
	 * Passed to String.format with the int day count as its only argument, so a replacement needs
	 * a matching integer specifier.
	 */
	private String labelFormat = "月经周期：%d天";

	/**
	 * 滚轮适配器
	 */
	private f adapter;

	public CyclePickerView(Context context) {
		super(context);
		this.context = context;
	}

	public CyclePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Label:月经周期数、取消button、确认button
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews(context);
	}

	private void initViews(Context context) {
		pickerView = this;
		wheelView = (WheelView) findViewById(ResourceIds.Id.day);
		operatorBar = findViewById(ResourceIds.Id.operatorLaberBar);
		negativeButton = (Button) findViewById(ResourceIds.Id.btnCancelDatePicker);
		positiveButton = (Button) findViewById(ResourceIds.Id.btnSureDatePicker);
		label = (TextView) findViewById(ResourceIds.Id.tvShowTimeDatePicker);
		
		// Field initializers ran before onFinishInflate, so both listener fields are non-null when
		// they are registered.
		wheelView.setCyclic(true);
		wheelView.a(wheelChangedListener);
		wheelView.a(wheelScrollListener);
		setVisibeItems(5);

	}
	
	/**
	 * 获取被选中的月经周期天数，并更新标签
	 */
	final int getSelectedValue() {
		// Example: if h() gives 21 and the wheel sits at index 7, the day is 28, and the label
		// shows it before it is returned.
		int dayBase = getWheelAdapter(wheelView).h();
		int day = dayBase + wheelView.getCurrentItem();
		updateLabel(day);
		return day;
	}

	/**
	 * 滚轮变化监听器
	 */
	private b_2 wheelChangedListener = new CyclePickerChangedListener(this);

	/**
	 * 滚动开始与停止的监听器
	 */
	private d_2 wheelScrollListener = new CyclePickerScrollListener(this);

	private void updateLabel(int day) {
		label.setText(String.format(labelFormat, day));
	}

	@SuppressWarnings("unchecked")
	public kankan.wheel.widget.a.e getWheelAdapter(WheelView wheel) {
		// Returns null for a null wheel; otherwise the wheel's adapter is cast to e, which throws
		// ClassCastException for any other type.
		return wheel != null ? ((kankan.wheel.widget.a.e) wheel.getViewAdapter()) : null;
	}

	public WheelView getWheelView() {
		return wheelView;
	}

	@SuppressLint("SimpleDateFormat")
	public void setLabelFormat(String labelFormat) {
		// A null or empty format keeps the current one.
		if (!TextUtils.isEmpty(labelFormat)) {
			this.labelFormat = labelFormat;
		}
	}

	public void setCyclePickerChangeListener(CyclePickerListener listener) {
		// Null is ignored, so once a listener is set it cannot be cleared through this method.
		if (listener != null) {
			this.changeListener = listener;
		}
	}

	public void setNegativeListener(OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
	}

	public void setPositiveListener(OnClickListener listener) {
		positiveButton.setOnClickListener(listener);
	}

	/**
	 * 设置滚轮是否循环滚动
	 * 
	 * @param cyclic
	 */
	public void setCyclic(boolean cyclic) {
		wheelView.setCyclic(cyclic);
	}

	/**
	 * 设置滚轮显示的item的个数
	 * 
	 * @param count
	 */
	public void setVisibeItems(int count) {
		// Non-positive counts are ignored.
		if (count > 0) {
			wheelView.setVisibleItems(count);
		}
	}

	public void showOperatorBar() {
		operatorBar.setVisibility(View.VISIBLE);
	}

	public void hideOperatorBar() {
		operatorBar.setVisibility(View.GONE);
	}

	public Button getNegativeButton() {
		return negativeButton;
	}

	public Button getPositiveButton() {
		return positiveButton;
	}

	public TextView getLabel() {
		return label;
	}

	public void setLabelTextColor(int color) {
		label.setTextColor(color);
	}

	public void setLabelTextSize(float size) {
		label.setTextSize(size);
	}

	public void setWheelAdapter(f adapter) {
		this.adapter = adapter;
		this.wheelView.setViewAdapter(this.adapter);
	}

	/**
	 * 设置当前的滚动到指定的月经周期数天
	 * 
	 * @param cycleDays 指定的月经周期
	 */
	public void setCurrentCycle(int cycleDays) {
		int dayBase = getWheelAdapter(wheelView).h();
		int dayTopLimit=getWheelAdapter(wheelView).j();
		// Bounds are inclusive. With h() 21 and j() 35, both 21 and 35 are accepted, while 20 or
		// 36 throw. Valid input maps to index cycleDays minus h(), so 28 becomes 7.
		if(cycleDays<dayBase||cycleDays>dayTopLimit){
			throw new IllegalArgumentException("需要跳转的月经周期天数有误...");
		}
		wheelView.setCurrentItem(cycleDays - dayBase);
	}

}
