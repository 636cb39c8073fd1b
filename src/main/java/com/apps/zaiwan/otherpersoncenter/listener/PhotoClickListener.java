/*
 * Handles a tap on a profile photo. The owner viewing their own profile gets a menu built from
 * R.array.photomenu; anyone else opens ImagePreviewActivity on the entry's photo list at the
 * tapped photo's index.
 */
package com.apps.zaiwan.otherpersoncenter.listener;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.apps.zaiwan.otherpersoncenter.model.OtherPersonBean;
import com.apps.zaiwan.publish.ImagePreviewActivity;
import com.zw.apps.zaiwan.R;

class PhotoClickListener implements View.OnClickListener {

  final OtherPersonAdapter center;
  final OtherPersonBean.Data data;
  final ImageView imageView;

  PhotoClickListener(final OtherPersonAdapter center, final OtherPersonBean.Data data, final ImageView imageView) {
    this.center = center;
    this.data = data;
    this.imageView = imageView;
  }

  @Override
  public void onClick(View v) {
    if (center.personActivity.isSelf) {
      AlertDialog.Builder builder = new AlertDialog.Builder(center.context);
      // The menu listener gets this listener and the tapped view, which lets it reach the photo
      // list and the view's index tag.
      builder.setItems(center.context.getResources().getStringArray(R.array.photomenu),
          new PhotoMenuClickListener(this, v));
      builder.show();
    } else {
      // The ImageView's tag must hold an Integer index, or the cast fails.
      ImagePreviewActivity.startPreviewWithContent(center.context, (Integer) imageView.getTag(),
          data.getPhotoBeanList(), false, true);
    }
  }
}
