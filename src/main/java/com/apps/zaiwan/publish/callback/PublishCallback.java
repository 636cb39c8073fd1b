/*
 * Callback contract for a publish step: progress updates, a finished bitmap, or cancellation.
 */
package com.apps.zaiwan.publish.callback;

import android.graphics.Bitmap;

public interface PublishCallback {
    void onProgress(int progress);
    void onBitmapReady(Bitmap bitmap);
    void onCancel();
}
