/*
 * Click handler for the add-photo tile at position 0. It passes its fixed position to
 * PicSelectActivity.onPhotoSelected and needs the adapter's context to be that activity.
 */
package com.apps.zaiwan.publish.adapter;

import android.view.View;

import com.apps.zaiwan.publish.PicSelectActivity;

class PhotoAddClickListener implements View.OnClickListener {

	final PhotoSelectAdapter adapter;
	final int position;

	PhotoAddClickListener(PhotoSelectAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		((PicSelectActivity) adapter.context).onPhotoSelected(position);
	}
}
