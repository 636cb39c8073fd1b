/*
 * Callback contract for a date picker: each of the three scroll stages reports the view and the
 * selected date as a long value.
 */
package com.jaltevo.apps.comm.picker;

import com.jaltevo.apps.comm.ui.widget.DatePickerView;

/**
 * 监听日期选定结果
 *
 */
public interface DatePickerListener {
	
	void onScrollStart(DatePickerView datePickerView, long selectedDateMills);
	 
	void onScrolling(DatePickerView datePickerView, long selectedDateMills);
	
	void onScrollEnd(DatePickerView datePickerView, long selectedDateMills);
}
