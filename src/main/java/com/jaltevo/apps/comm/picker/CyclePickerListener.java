/*
 * Callback contract for a cycle picker, called with the view and an int value at scroll start,
 * while scrolling and at scroll end.
 */
package com.jaltevo.apps.comm.picker;

import com.jaltevo.apps.comm.ui.widget.CyclePickerView;

public interface CyclePickerListener {
	
	void onScrollStart(CyclePickerView view, int newCriclce);
	
	void onScrolling(CyclePickerView view, int newCriclce);
	
	void onScrollEnd(CyclePickerView view, int newCriclce);
	
}
