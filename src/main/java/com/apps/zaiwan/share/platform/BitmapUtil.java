package com.apps.zaiwan.share.platform;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap to bytes for the share thumbnails.
 */
public class BitmapUtil {

    /**
     * The bitmap as JPEG bytes (quality 85); recycles it afterwards when recycle is true.
     */
    public static byte[] compressBitmap(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
