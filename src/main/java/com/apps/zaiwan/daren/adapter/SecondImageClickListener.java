/*
 * Handles taps on the right thumbnail of a DarenDetailAdapter row by opening ImagePreviewActivity
 * on the row's full photo list at index 1, using the adapter's context.
 */
package com.apps.zaiwan.daren.adapter;

import android.view.View;

import com.apps.zaiwan.publish.ImagePreviewActivity;

import java.util.List;

class SecondImageClickListener implements View.OnClickListener {
	final List photos;
	final DarenDetailAdapter adapter;

	SecondImageClickListener( DarenDetailAdapter adapter, List photos ) {
		super();
		this.adapter = adapter;
		this.photos = photos;
	}

	@Override
	public void onClick( View v ) {
		ImagePreviewActivity.startPreviewWithContent( adapter.a_, 1, photos, false, true );
	}
}
