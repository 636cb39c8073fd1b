package com.apps.zaiwan.publish;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

/**
 * Passes a loaded bitmap to saveBitmap. The overload with a failure reason shows a "保存失败" toast,
 * and the other callbacks do nothing.
 */
class ImageSaveListener implements com.f.a.b.f.a_2 {
    final ImagePreviewActivity activity;

    ImageSaveListener(ImagePreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void a(String imageUri, View view) {

    }

    @Override
    public void a(String imageUri, View view, com.f.a.b.a.b_2 failReason) {
        Toast.makeText(this.activity.activity, "保存失败", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void a(String imageUri, View view, Bitmap bitmap) {
        this.activity.saveBitmap(bitmap);

    }

    @Override
    public void b(String imageUri, View view) {

    }
}
