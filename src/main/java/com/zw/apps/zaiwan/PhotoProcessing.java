package com.zw.apps.zaiwan;

import android.graphics.Bitmap;

import com.apps.zaiwan.photoprocess.ProcessResult;

/**
 * The photo filters of the editing screen, in the order of its names: 原图, 流年, 黑白, 时尚, 复古,
 * 淡雅, 怀旧, 绚丽, 胶片, 温暖, 阳光, 回忆. Each filter is a colour transform done pixel by pixel on
 * a copy; the source bitmap is never changed or returned.
 */
public class PhotoProcessing {

    /** The filter indexes, one per name. */
    public static int[] filters = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    /**
     * A new ARGB_8888 bitmap of src's size with filter filterIndex applied, in a result that also
     * carries photoIndex, filterIndex and mode. The bitmap is null when src is null or recycled.
     */
    public static ProcessResult applyFilter(Bitmap src, int filterIndex, int photoIndex, int mode) {
        ProcessResult result = new ProcessResult();
        result.setFilterIndex(filterIndex);
        result.setPhotoIndex(photoIndex);
        result.setMode(mode);
        if (src == null || src.isRecycled()) {
            return result;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = filter(filterIndex, pixels[i]);
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        result.setBitmap(out);
        return result;
    }

    private static int filter(int index, int color) {
        int a = color >>> 24;
        float r = (color >> 16) & 0xFF;
        float g = (color >> 8) & 0xFF;
        float b = color & 0xFF;
        float grey = 0.299f * r + 0.587f * g + 0.114f * b;
        switch (index) {
            case 1: // 流年: faded and warm
                return argb(a, r * 0.9f + 25, g * 0.85f + 20, b * 0.7f + 15);
            case 2: // 黑白
                return argb(a, grey, grey, grey);
            case 3: // 时尚: more contrast and saturation
                return saturate(a, contrast(r, 1.3f), contrast(g, 1.3f), contrast(b, 1.3f), 1.3f);
            case 4: // 复古: sepia
                return sepia(a, r, g, b);
            case 5: // 淡雅: less colour, lighter
                return saturate(a, r + 30, g + 30, b + 30, 0.5f);
            case 6: { // 怀旧: sepia mixed with the photo, blacks lifted
                int s = sepia(a, r, g, b);
                return argb(a, mix(r, (s >> 16) & 0xFF) * 0.85f + 25, mix(g, (s >> 8) & 0xFF) * 0.85f + 25,
                        mix(b, s & 0xFF) * 0.85f + 25);
            }
            case 7: // 绚丽: strong saturation
                return saturate(a, r, g, b, 1.6f);
            case 8: // 胶片: lifted blacks, green tint
                return argb(a, r * 0.85f + 30, g * 0.85f + 40, b * 0.85f + 30);
            case 9: // 温暖: more red, less blue
                return argb(a, r + 30, g + 5, b - 30);
            case 10: // 阳光: brighter
                return argb(a, r * 1.15f + 15, g * 1.15f + 15, b * 1.15f + 10);
            case 11: // 回忆: less colour, blue tint
                return saturate(a, r, g, b + 25, 0.4f);
            default: // 原图
                return color;
        }
    }

    private static float contrast(float c, float k) {
        return (c - 128) * k + 128;
    }

    private static float mix(float c, float other) {
        return (c + other * 1.5f) / 2.5f;
    }

    private static int saturate(int a, float r, float g, float b, float k) {
        float grey = 0.299f * r + 0.587f * g + 0.114f * b;
        return argb(a, grey + (r - grey) * k, grey + (g - grey) * k, grey + (b - grey) * k);
    }

    private static int sepia(int a, float r, float g, float b) {
        return argb(a, 0.393f * r + 0.769f * g + 0.189f * b, 0.349f * r + 0.686f * g + 0.168f * b,
                0.272f * r + 0.534f * g + 0.131f * b);
    }

    private static int argb(int a, float r, float g, float b) {
        return (a << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }
}
