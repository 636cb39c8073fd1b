package com.apps.common.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.Locale;

/**
 * Image display options shared by the screens, and the size of the image disk cache.
 */
public class ImageOptions {

    /** Cached in memory and on disk; the placeholder shows while loading and for a missing or failed image. */
    public static DisplayImageOptions createDisplayOptions(int placeholderRes) {
        return builder(placeholderRes).build();
    }

    /** As createDisplayOptions, decoded as RGB_565 to halve the memory a bitmap takes. */
    public static DisplayImageOptions createBitmapOptions(int placeholderRes) {
        return builder(placeholderRes).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    private static DisplayImageOptions.Builder builder(int placeholderRes) {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes).showImageOnFail(placeholderRes);
    }

    /** The size of the image disk cache as text, such as "1.2MB"; an empty cache is "0.0KB". */
    public static String getCacheSize(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        File dir = loader.isInited() ? loader.getDiskCache().getDirectory()
                : StorageUtils.getIndividualCacheDirectory(context);
        double kb = sizeOf(dir) / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
