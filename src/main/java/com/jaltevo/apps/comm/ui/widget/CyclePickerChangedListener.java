/*
 * Wheel-change callback for CyclePickerView: it refreshes the picker's label from the current
 * selection, then passes the selected day count to the listener's onScrollStart when a listener is
 * set.
 */
package com.jaltevo.apps.comm.ui.widget;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.b_2;

class CyclePickerChangedListener implements b_2 {

	final CyclePickerView picker;

	CyclePickerChangedListener(CyclePickerView picker) {
		this.picker = picker;
	}

	@Override
	public void a(WheelView wheel, int oldValue, int newValue) {
		// 更新被选中的周期标签
		picker.getSelectedValue();
		// 若设置了监听器，则执行回调
		if (picker.changeListener != null) {
			picker.changeListener.onScrollStart(picker.pickerView, picker.getSelectedValue());
		}
	}

}
