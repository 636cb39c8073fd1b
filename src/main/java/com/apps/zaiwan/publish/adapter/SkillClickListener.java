/*
 * Reads the row position from the clicked view's tag and passes it to
 * AddPlayingLinkActivity.selectItem; SkillAdapter's context must be that activity.
 */
package com.apps.zaiwan.publish.adapter;

import android.view.View;

import com.apps.zaiwan.publish.playing.AddPlayingLinkActivity;

class SkillClickListener implements View.OnClickListener {

    final SkillAdapter adapter;

	SkillClickListener(SkillAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

		// Unboxing assumes the tag is the Integer that SkillAdapter stored; a null tag throws
		// NullPointerException.
		int position = (Integer) v.getTag();

		((AddPlayingLinkActivity) adapter.context).selectItem(position);

	}
}
