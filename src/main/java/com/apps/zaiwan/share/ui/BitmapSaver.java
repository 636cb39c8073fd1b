/*
 * Compresses a loaded bitmap to JPEG at quality 90 on a worker thread. It writes the bytes to a
 * fixed file in the image loader's cache directory and records that path in the share content's
 * appName.
 */
package com.apps.zaiwan.share.ui;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

class BitmapSaver implements Runnable {

    final PostShareActivity activity;

    final Bitmap bitmap;

    BitmapSaver(PostShareActivity activity, Bitmap b) {
        this.activity = activity;
        this.bitmap = b;
    }

    @Override
    public void run() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);

            String filename = StorageUtils.getCacheDirectory(activity) + "/bbshu_default_icon.jpg";

            FileOutputStream fos = new FileOutputStream(filename);
            try {
                fos.write(baos.toByteArray());
            } finally {
                fos.close();
            }

            // This line is reached only if the write and close succeeded; any exception leaves
            // appName unchanged.
            activity.shareContent.appName = filename;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
