/*
 * Keeps decoded bitmaps in one process-wide LRU cache sized in kilobytes, dropping the least
 * recently used entries once the total passes the limit.
 */
package com.apps.zaiwan.chat.easemob.chatui.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Decoded chat thumbnails by path, up to an eighth of the memory the app may use.
 */
public class ImageCache {
    private static ImageCache instance;
    private final LruCache<String, Bitmap> cache;

    private ImageCache() {
        // For example, a 256 MB heap limit gives 262144 KB / 8 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Each bitmap counts as at least 1 KB, so even tiny ones take room in the budget.
                return Math.max(1, bitmap.getRowBytes() * bitmap.getHeight() / 1024);
            }
        };
    }

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    public Bitmap get(String key) {
        return key == null ? null : cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }
}
