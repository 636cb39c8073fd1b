/*
 * Relays the wheel's scroll callbacks to the picker's listener, a() as onScrolling and b() as
 * onScrollEnd, passing the selected day count. getSelectedValue also refreshes the label.
 */
package com.jaltevo.apps.comm.ui.widget;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.d_2;

class CyclePickerScrollListener implements d_2 {

	final CyclePickerView picker;

	CyclePickerScrollListener(CyclePickerView picker) {
		this.picker = picker;
	}

	@Override
	public void a(WheelView wheel) {
		if (picker.changeListener != null) {
			picker.changeListener.onScrolling(picker.pickerView, picker.getSelectedValue());
		}
	}

	@Override
	public void b(WheelView wheel) {
		if (picker.changeListener != null) {
			picker.changeListener.onScrollEnd(picker.pickerView, picker.getSelectedValue());
		}
	}

}
