/*
 * Restarts the title bar's loading animation from the start, stopping it first if it is running;
 * skips a null mAnim.
 */
package com.apps.common.ui.view;

class TitleAnimationRestarter implements Runnable {
	final TitleBarView host;

	TitleAnimationRestarter(TitleBarView host) {
		this.host = host;
	}

	@Override
	public void run() {
		if(host.mAnim != null){
		if (host.mAnim.isRunning())
			host.mAnim.stop();
		host.mAnim.start();
		}
	}
}
