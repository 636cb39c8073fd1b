/*
 * StateListener whose four callbacks all do nothing, so subclasses override only the events they
 * need.
 */
package com.apps.common.ui.view;

public class EmptyStateListener implements StateListener {

	@Override
	public void onToggle(boolean state) {
	}

	@Override
	public void onProgress(float progress) {
	}

	@Override
	public void onOffset(float offset) {
	}

	@Override
	public void onReset() {
	}
	

}
