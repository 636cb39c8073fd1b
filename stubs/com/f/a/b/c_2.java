// Stands for the obfuscated Universal-Image-Loader DisplayImageOptions (com.f.a.b.c_2) and its
// Builder (c_2.a_2); it wraps a real com.nostra13.universalimageloader.core.DisplayImageOptions.
package com.f.a.b;

import android.graphics.Bitmap;

import com.f.a.b.a.d_2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {

    private final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    /** The real options, for code that uses UIL's own ImageLoader. */
    public DisplayImageOptions toReal() {
        return options;
    }

    /** DisplayImageOptions.Builder */
    public static class a_2 {

        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** cacheInMemory */
        public a_2 a(boolean cache) {
            builder.cacheInMemory(cache);
            return this;
        }

        /** cacheOnDisk */
        public a_2 b(boolean cache) {
            builder.cacheOnDisk(cache);
            return this;
        }

        /** considerExifParams */
        public a_2 c(boolean consider) {
            builder.considerExifParams(consider);
            return this;
        }

        /** resetViewBeforeLoading */
        public a_2 e(boolean reset) {
            builder.resetViewBeforeLoading(reset);
            return this;
        }

        /** imageScaleType */
        public a_2 a(d_2 scaleType) {
            builder.imageScaleType(scaleType.toReal());
            return this;
        }

        /** bitmapConfig */
        public a_2 a(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        /** showImageOnLoading */
        public a_2 c(int resId) {
            builder.showImageOnLoading(resId);
            return this;
        }

        /** showImageForEmptyUri */
        public a_2 b(int resId) {
            builder.showImageForEmptyUri(resId);
            return this;
        }

        /** showImageOnFail */
        public a_2 d(int resId) {
            builder.showImageOnFail(resId);
            return this;
        }

        /** build */
        public c_2 d() {
            return new c_2(builder.build());
        }
    }
}
