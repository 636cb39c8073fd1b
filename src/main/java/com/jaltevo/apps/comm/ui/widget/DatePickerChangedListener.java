/*
 * On any wheel change, recomputes the picker's selected date into latestTimeMills, passes it to
 * the listener's onScrollStart when a listener is set, then formats it into the time label.
 */
package com.jaltevo.apps.comm.ui.widget;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.b_2;

class DatePickerChangedListener implements b_2 {

	final DatePickerView picker;

	DatePickerChangedListener(DatePickerView picker) {
		this.picker = picker;
	}

	@Override
	public void a(WheelView wheel, int oldValue, int newValue) {
		// 获取新被选中的日期
		picker.latestTimeMills = picker.getSelectedTimeMillis();
		// 若设置了日期监听器，则执行回调
		if (picker.changeListener != null) {
			picker.changeListener.onScrollStart(picker.pickerView, picker.latestTimeMills);
		}
		// 更新被选中的日期的的date label
		picker.updateLabel(picker.latestTimeMills);
	}

}
