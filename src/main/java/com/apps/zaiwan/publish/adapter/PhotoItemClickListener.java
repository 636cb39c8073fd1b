/*
 * Click handler for thumbnail tiles. It forwards the bound position to
 * PicSelectActivity.onPhotoSelected and needs the adapter's context to be that activity.
 */
package com.apps.zaiwan.publish.adapter;

import android.view.View;

import com.apps.zaiwan.publish.PicSelectActivity;

class PhotoItemClickListener implements View.OnClickListener {

	final PhotoSelectAdapter adapter;

	final int position;

	PhotoItemClickListener(PhotoSelectAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		((PicSelectActivity) adapter.context).onPhotoSelected(position);
	}
}
