/*
 * Logs the wheels' scroll callbacks and relays them to the picker's listener, a() as onScrolling
 * and b() as onScrollEnd, each with a freshly computed selection in milliseconds. Unlike the
 * change listener, it updates neither latestTimeMills nor the label.
 */
package com.jaltevo.apps.comm.ui.widget;

import android.util.Log;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.d_2;

class DatePickerScrollListener implements d_2 {

	final DatePickerView picker;

	DatePickerScrollListener(DatePickerView picker) {
		this.picker = picker;
	}

	@Override
	public void a(WheelView wheel) {
		Log.d("DatePickerView","滚动开始");
		if (picker.changeListener != null) {
			picker.changeListener.onScrolling(picker.pickerView, picker.getSelectedTimeMillis());
		}
	}

	@Override
	public void b(WheelView wheel) {
		Log.d("DatePickerView","滚动结束");
		if (picker.changeListener != null) {
			picker.changeListener.onScrollEnd(picker.pickerView, picker.getSelectedTimeMillis());
		}
	}

}
