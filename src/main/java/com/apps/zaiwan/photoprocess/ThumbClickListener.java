/*
 * Handles a tap on a thumbnail tile, whose tag becomes selectedIndex. If the tile's own slot holds
 * the placeholder path, the picker opens with the remaining limitCount. Otherwise the photo's
 * original is shown large and previews are filled from the cache or rendered. The tapped thumbnail
 * is then enlarged and the filter row returns to filter 0.
 */
package com.apps.zaiwan.photoprocess;

import android.view.View;
import android.widget.RelativeLayout;

import com.apps.zaiwan.publish.PicSelectActivity;

class ThumbClickListener implements View.OnClickListener {

	final PhotoProcessActivity activity;
	final int position;

	ThumbClickListener(PhotoProcessActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		activity.selectedIndex = index;
		if (activity.placeholderPath
				.equals(activity.photoSlots.get(this.position).getPath())) {
			PicSelectActivity.start(activity.activity, activity.limitCount, true, false);
		} else {
			activity.bigPhotoView.setImageBitmap(
					activity.photoSlots.get(index).getOriginalBitmap());
			// The count restarts at zero so that the twelve preview completions that follow close
			// the new dialog.
			activity.renderedCount = 0;
			activity.showProgress("正在渲染图片，请稍等...");
			activity.showPreviews(activity.selectedIndex);
			for (int i = 0; i < activity.thumbLayout.getChildCount(); i++) {
				RelativeLayout thumbLayout = (RelativeLayout) activity.thumbLayout.getChildAt(i);
				activity.updateSelection(i, index, thumbLayout, activity.selectedThumbParams,
						activity.selectedThumbParamsLarge);
			}
			for (int i = 0; i < activity.filterLayout.getChildCount(); i++) {
				RelativeLayout filterLayout = (RelativeLayout) activity.filterLayout.getChildAt(i);
				activity.updateSelection(i, 0, filterLayout,
						activity.filterNormalParams, activity.filterSelectedParams);
			}
		}
	}
}
