/*
 * Re-sets the held view's text as a plain String, printing any throwable rather than rethrowing
 * it.
 */
package com.jaltevo.apps.comm.ui.widget;

class BaseTextRefresher implements Runnable {

	final BaseTextView view;

	BaseTextRefresher(BaseTextView view) {
		this.view = view;
	}
	@Override
	public void run() {
		try {
			view.setText(view.getText().toString());
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
}
