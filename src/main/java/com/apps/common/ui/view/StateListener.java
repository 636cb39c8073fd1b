/*
 * Callbacks for a toggled state, progress and offset values, and a reset.
 */
package com.apps.common.ui.view;

public interface StateListener {
	void onToggle(boolean state);

	void onProgress(float progress);

	void onOffset(float offset);

	void onReset();
}
