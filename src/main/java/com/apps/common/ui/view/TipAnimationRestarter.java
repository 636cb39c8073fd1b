/*
 * Restarts the TipView's frame animation from its first frame, stopping it first if it is running;
 * does nothing when tipAnim is null.
 */
package com.apps.common.ui.view;

class TipAnimationRestarter implements Runnable {
	final TipView tipView;

	TipAnimationRestarter(TipView tipView) {
		this.tipView = tipView;
	}

	@Override
	public void run() {
		if(this.tipView.tipAnim != null){
			if (this.tipView.tipAnim.isRunning())
				this.tipView.tipAnim.stop();
			this.tipView.tipAnim.start();
		}
	}
}
