/*
 * Handles a tap on a filter tile for the selected photo. The tile's tag gives the filter position.
 * A cached preview for that photo and filter is applied at once; otherwise a mode 0 ProcessTask
 * renders it. The tapped tile is then enlarged while the others return to normal size.
 */
package com.apps.zaiwan.photoprocess;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

class FilterClickListener implements View.OnClickListener {

	final PhotoProcessActivity activity;

	FilterClickListener(PhotoProcessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The tag is the Integer position that addFilterViews stored on the tile.
		int index = (Integer) view.getTag();
		Bitmap bitmap = activity.bitmapCache.get(activity.selectedIndex).get(index);
		if (bitmap != null) {
			activity.bigPhotoView.setImageBitmap(bitmap);
			activity.photoSlots.get(activity.selectedIndex).getImageView().setImageBitmap(bitmap);
			activity.photoSlots.get(activity.selectedIndex).setEdited(true);
			activity.photoSlots.get(activity.selectedIndex).setProcessedBitmap(bitmap);
		} else {
			PhotoProcessActivity.ProcessTask processTask = activity.new ProcessTask(activity,
					index, activity.selectedIndex, 0);
			processTask.execute();
		}
		for (int i = 0; i < activity.filterLayout.getChildCount(); i++) {
			RelativeLayout filterLayout = (RelativeLayout) activity.filterLayout.getChildAt(i);
			activity.updateSelection(i, index, filterLayout, activity.filterNormalParams,
					activity.filterSelectedParams);
		}
	}
}
