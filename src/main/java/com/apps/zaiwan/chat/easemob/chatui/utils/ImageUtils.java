package com.apps.zaiwan.chat.easemob.chatui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.apps.zaiwan.chat.easemob.chatui.ChatHelper;
import com.jaltevo.image.ImageUtils2;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Chat pictures are shown from thumbnails kept in the chat image folder ("th" plus the last part
 * of the picture's path or URL). A thumbnail missing for a picture that is a local file (a path or
 * a file:// URI) is made from it here, sampled down by ImageUtils2.calculateInSampleSize towards 400
 * pixels a side.
 */
public class ImageUtils {
    private static final int THUMBNAIL_SIZE = 400;

    public static String getThumbnailImagePath(String pathOrUrl) {
        String name = pathOrUrl == null ? "" : pathOrUrl.substring(pathOrUrl.lastIndexOf('/') + 1);
        Context context = ChatHelper.getInstance().getAppContext();
        File dir = new File(context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir")),
                "chat/image");
        File thumbnail = new File(dir, "th" + name);
        if (!thumbnail.exists() && pathOrUrl != null) {
            String source = pathOrUrl.startsWith("file://") ? pathOrUrl.substring("file://".length()) : pathOrUrl;
            if (source.startsWith("/") && new File(source).isFile()) {
                makeThumbnail(source, thumbnail);
            }
        }
        return thumbnail.getAbsolutePath();
    }

    private static void makeThumbnail(String source, File thumbnail) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = ImageUtils2.calculateInSampleSize(options, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        if (bitmap == null) {
            return;
        }
        try {
            thumbnail.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(thumbnail);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            thumbnail.delete();
        }
    }
}
