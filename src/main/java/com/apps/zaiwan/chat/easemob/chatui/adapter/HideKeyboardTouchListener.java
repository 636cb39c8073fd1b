/*
 * Touch listener that calls ChatActivity.hideMoreAndLeave on any touch of a message view.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;

class HideKeyboardTouchListener implements View.OnTouchListener {
	final ChatMessageAdapter adapter;

	HideKeyboardTouchListener(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		((ChatActivity) adapter.context).hideMoreAndLeave();
		// Returning false leaves the event unconsumed, so the view's own click and scroll handling
		// still run.
		return false;
	}
}
