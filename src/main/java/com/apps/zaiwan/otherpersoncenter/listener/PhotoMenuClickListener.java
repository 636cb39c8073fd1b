/*
 * Handles a choice from the photo menu. Item 0 opens the picture picker. Any other item deletes
 * the tapped photo unless it is the only one left.
 */
package com.apps.zaiwan.otherpersoncenter.listener;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.apps.zaiwan.publish.PicSelectActivity;

class PhotoMenuClickListener implements DialogInterface.OnClickListener {

  final PhotoClickListener parent;
  final View view;

  PhotoMenuClickListener(final PhotoClickListener parent, final View view) {
    this.parent = parent;
    this.view = view;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == 0) {
      PicSelectActivity.start(parent.center.context, 6, true, 9003);
    } else {
      // If exactly one photo remains, deletion is refused and a toast asks the user to keep at
      // least one cover.
      if (parent.data.getPhotoBeanList() != null && parent.data.getPhotoBeanList().size() == 1) {
        Toast.makeText(parent.center.context, "请至少保留一张封面，让更多人喜欢你噢", Toast.LENGTH_SHORT).show();
      } else {
        // The tapped view's Integer tag indexes the photo list, and that photo's pic_path is what
        // the activity deletes.
        parent.center.personActivity.deletePhoto(parent.data.getPhotoBeanList()
            .get((Integer) view.getTag()).getPic_path());
      }
    }
  }
}
