/*
 * A LinearLayout holding year, month and day wheels, a label showing the chosen date, and a bar
 * with cancel and confirm buttons that can be hidden. Children are looked up in onFinishInflate,
 * so the view must be inflated from a layout with those ids before setters touch them. All three
 * wheels share one change listener and one scroll listener. These read changeListener, pickerView
 * and latestTimeMills directly and call getSelectedTimeMillis and updateLabel. Each wheel's value
 * is its adapter's h() plus its index, and the three values are combined into a Calendar
 * timestamp.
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
import com.jaltevo.apps.comm.picker.DatePickerListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.a.f;
import kankan.wheel.widget.b_2;
import kankan.wheel.widget.d_2;

/**
 * 
 * <p>
 * 基于WheelView的一个日期选择器(支持独立使用、也可内嵌在PopupWindow或其它布局中使用)
 * <p>
 * 本类例外提供了一个时间标签显示选中的日期；也提供了便捷的监听接口；滚动中/滚动停止接口；除此之外，还直接持有确定、取消按钮
 * 
 * 
 */
public class DatePickerView extends LinearLayout {

	private final String tag = "SampleDatePicker";

	DatePickerView pickerView;

	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private Button negativeButton;
	private Button positiveButton;
	private TextView timeLabel;
	private View operatorBar;

	DatePickerListener changeListener;
	private String timeFormat = "yyyy-MM-dd";
	/**
	 * Built from the default pattern at construction. setTimeFormat replaces the pattern and the
	 * formatter together, so the two stay in step.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat);

	/**
	 * 滚轮适配器
	 */
	private f yearAdapter;
	private f monthAdapter;
	private f dayAdapter;

	/**
	 * 最新被选中的日期
	 */
	long latestTimeMills;

	private Context context;

	public DatePickerView(Context context) {
		super(context);
		this.context = context;
	}

	public DatePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 这里进行两项工作 Wheel:3个滚轮（年、月、日） Label:日期Label(显示选中的items对应的日期)、取消button、确认button
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews(context);
	}

	private void initViews(Context context) {
		pickerView = this;

		yearWheel = (WheelView) findViewById(ResourceIds.Id.year);
		monthWheel = (WheelView) findViewById(ResourceIds.Id.month);
		dayWheel = (WheelView) findViewById(ResourceIds.Id.day);

		operatorBar = findViewById(ResourceIds.Id.operatorLaberBar);
		negativeButton = (Button) findViewById(ResourceIds.Id.btnCancelDatePicker);
		positiveButton = (Button) findViewById(ResourceIds.Id.btnSureDatePicker);
		timeLabel = (TextView) findViewById(ResourceIds.Id.tvShowTimeDatePicker);

		yearWheel.setCyclic(true);
		monthWheel.setCyclic(true);
		dayWheel.setCyclic(true);

		// Registering the same instances on every wheel means a change on any one wheel recomputes
		// the whole date.
		monthWheel.a(changedListener);
		yearWheel.a(changedListener);
		dayWheel.a(changedListener);

		monthWheel.a(scrollListener);
		yearWheel.a(scrollListener);
		dayWheel.a(scrollListener);

		setVisibeItems(5);

	}

	/**
	 * 获取被选中日期的毫秒值
	 */
	final long getSelectedTimeMillis() {
		// 获取滚轮UI的基本的日期
		int yearBase = getWheelAdapter(yearWheel).h();
		int monthBase = getWheelAdapter(monthWheel).h();
		int dayBase = getWheelAdapter(dayWheel).h();
		// 计算被选中日期的实质值
		int year = yearBase + yearWheel.getCurrentItem();
		int month = monthBase + monthWheel.getCurrentItem();
		int day = dayBase + dayWheel.getCurrentItem();
		// Starts from the current moment in the Chinese locale, so the time-of-day fields keep the
		// current clock time and the result is not midnight.
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.set(Calendar.YEAR, year);
		// Calendar months are zero-based, so a wheel month of 3 becomes index 2, which is March.
		calendar.set(Calendar.MONTH, month - 1);
		// The day is set to 1 first so that getActualMaximum reflects the chosen month. Otherwise
		// a lenient rollover could occur, for example today's 31st carried into a 30-day month.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Clamps an out-of-range day: for 2023 and month 2 the maximum is 28, so day 31 yields 28
		// February.
		calendar.set(Calendar.DAY_OF_MONTH, day <= max ? day : max);
		return calendar.getTimeInMillis();
	}

	/**
	 * Only stores the three adapters; setAdapters installs them on the wheels.
	 */
	private void applyAdapters(f yearAdapter, f monthAdapter, f dayAdapter) {
		this.yearAdapter = yearAdapter;
		this.monthAdapter = monthAdapter;
		this.dayAdapter = dayAdapter;
	}

	/**
	 * 滚轮变化监听器
	 */
	private b_2 changedListener = new DatePickerChangedListener(this);

	/**
	 * 滚动开始与停止的监听器
	 */
	private d_2 scrollListener = new DatePickerScrollListener(this);

	void updateLabel(long timeMills) {
		timeLabel.setText(dateFormat.format(new Date(timeMills)));
	}

	@SuppressWarnings("unchecked")
	public kankan.wheel.widget.a.e getWheelAdapter(WheelView wheel) {
		// Returns null for a null wheel; otherwise the wheel's adapter is cast to e, which throws
		// ClassCastException for any other type.
		return wheel != null ? ((kankan.wheel.widget.a.e) wheel.getViewAdapter()) : null;
	}

	public WheelView getWheelView4Year() {
		return yearWheel;
	}

	public WheelView getWheelView4Month() {
		return monthWheel;
	}

	public WheelView getWheelView4Day() {
		return dayWheel;
	}

	@SuppressLint("SimpleDateFormat")
	public void setTimeFormat(String timeFormat) {
		// A null or empty pattern keeps the current one; otherwise a new formatter is built in the
		// default locale.
		if (!TextUtils.isEmpty(timeFormat)) {
			this.timeFormat = timeFormat;
			dateFormat = new SimpleDateFormat(this.timeFormat);
		}
	}

	public void setDatePickerChangeListener(DatePickerListener listener) {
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
	 * 设置年、月、日中的滚轮是否循环滚动
	 * 
	 * @param cyclic
	 */
	public void setCyclic(boolean cyclic) {
		setYearCyclic(cyclic);
		setMonthCyclic(cyclic);
		setDayCyclic(cyclic);
	}

	public void setYearCyclic(boolean cyclic) {
		yearWheel.setCyclic(cyclic);
	}

	public void setMonthCyclic(boolean cyclic) {
		monthWheel.setCyclic(cyclic);
	}

	public void setDayCyclic(boolean cyclic) {
		dayWheel.setCyclic(cyclic);
	}

	public void setVisibeItems(int count) {
		// Non-positive counts are ignored; a positive count goes to all three wheels.
		if (count > 0) {
			yearWheel.setVisibleItems(count);
			monthWheel.setVisibleItems(count);
			dayWheel.setVisibleItems(count);
		}
	}

	public void showOperatorBar() {
		operatorBar.setVisibility(View.VISIBLE);
	}

	public void hideOperatorBar() {
		operatorBar.setVisibility(View.GONE);
	}

	public long getLatestTimeMills() {
		// Only the change listener writes this field, so it stays 0 until a wheel first changes,
		// and scroll callbacks do not refresh it.
		return latestTimeMills;
	}

	public Button getNegativeButton() {
		return negativeButton;
	}

	public Button getPositiveButton() {
		return positiveButton;
	}

	public TextView getTimeLabel() {
		return timeLabel;
	}

	public void setTimeLabelTextColor(int color) {
		timeLabel.setTextColor(color);
	}

	public void setTimeLabelTextSize(float size) {
		timeLabel.setTextSize(size);
	}

	/**
	 * 设置日期滚轮选择器的适配器-> 年、月、日
	 * 
	 * @param yearAdapter
	 * @param monthAdapter
	 * @param dayAdapter
	 */
	public void setAdapters(f yearAdapter, f monthAdapter, f dayAdapter) {
		applyAdapters(yearAdapter, monthAdapter, dayAdapter);
		// Each wheel keeps its own adapter, which getWheelAdapter later reads back for h().
		yearWheel.setViewAdapter(this.yearAdapter);
		monthWheel.setViewAdapter(this.monthAdapter);
		dayWheel.setViewAdapter(this.dayAdapter);
	}

	/**
	 * 设置当前的滚动到指定的日期...
	 * 
	 * @param calendarDay
	 * @param range
	 */
	public void setDate(Calendar calendarDay, kankan.wheel.widget.e range) {
		// The year index is the year minus range.a, so 2024 with range.a 2000 gives 24. The month
		// index is Calendar's zero-based month and the day index is the day minus 1. This matches
		// getSelectedTimeMillis only when the month and day adapters' h() is 1.
		yearWheel.setCurrentItem(calendarDay.get(Calendar.YEAR) - range.a);
		monthWheel.setCurrentItem(calendarDay.get(Calendar.MONTH));
		dayWheel.setCurrentItem(calendarDay.get(Calendar.DAY_OF_MONTH) - 1);
	}

	/**
	 * 刷新滚轮
	 */
	public void refreshWheels() {
		WheelView view[] = new WheelView[] { yearWheel, monthWheel, dayWheel };
		for (WheelView wheel : view) {
			// Steps each wheel one index back and then returns it to its original index, so each
			// wheel goes through two current-item changes and ends where it started.
			int current = wheel.getCurrentItem();
			wheel.setCurrentItem(current - 1);
			wheel.setCurrentItem(current);
		}
	}

	public void setDateInMillis(long dateInMillis, kankan.wheel.widget.e range) {
		// Uses the same index mapping as setDate, applied to the millis read in the default time
		// zone with the Chinese locale.
		Calendar moment = Calendar.getInstance(Locale.CHINA);
		moment.setTimeInMillis(dateInMillis);
		yearWheel.setCurrentItem(moment.get(Calendar.YEAR) - range.a);
		monthWheel.setCurrentItem(moment.get(Calendar.MONTH));
		dayWheel.setCurrentItem(moment.get(Calendar.DAY_OF_MONTH) - 1);
	}

}
