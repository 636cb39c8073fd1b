/*
 * Click handler for the selection tick. It stores the tapped view in the adapter's selectedView
 * before calling PicSelectActivity.toggleSelect, so a following updateSelectIcon repaints that
 * exact view.
 */
package com.apps.zaiwan.publish.adapter;

import android.view.View;
import android.widget.ImageView;

import com.apps.zaiwan.publish.PicSelectActivity;

class PhotoSelectClickListener implements View.OnClickListener {

	final PhotoSelectAdapter adapter;

	final int position;

	PhotoSelectClickListener(PhotoSelectAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedView = (ImageView)v;
		((PicSelectActivity) adapter.context).toggleSelect(position);
	}
}
