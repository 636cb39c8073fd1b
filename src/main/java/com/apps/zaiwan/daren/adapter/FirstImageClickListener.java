/*
 * Handles taps on the left thumbnail of a DarenDetailAdapter row by opening ImagePreviewActivity
 * on the row's full photo list at index 0, using the adapter's context.
 */
package com.apps.zaiwan.daren.adapter;

import android.view.View;

import com.apps.zaiwan.publish.ImagePreviewActivity;

import java.util.List;

class FirstImageClickListener implements View.OnClickListener {
	final List photos;
	final DarenDetailAdapter adapter;

	FirstImageClickListener( DarenDetailAdapter adapter, List photos ) {
		super();
		this.adapter = adapter;
		this.photos = photos;
	}

	@Override
	public void onClick( View v ) {
		ImagePreviewActivity.startPreviewWithContent( adapter.a_, 0, photos, false, true );
	}
}
