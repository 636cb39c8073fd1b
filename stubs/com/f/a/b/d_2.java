// Stands for the obfuscated Universal-Image-Loader ImageLoader facade (com.f.a.b.d_2); every
// member hands on to com.nostra13.universalimageloader.core.ImageLoader (UIL 1.9.5).
package com.f.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.f.a.b.a.b_2;
import com.f.a.b.a.e;
import com.f.a.b.f.a_2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class d_2 {

    private static final d_2 instance = new d_2();

    private d_2() {
    }

    /** getInstance */
    public static d_2 a() {
        return instance;
    }

    private static ImageLoader loader() {
        return ImageLoader.getInstance();
    }

    private static DisplayImageOptions real(c_2 options) {
        return options == null ? null : options.toReal();
    }

    /** Turns the obfuscated listener into UIL's own. */
    private static ImageLoadingListener real(final a_2 listener) {
        if (listener == null) {
            return null;
        }
        return new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.a(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.a(imageUri, view, new b_2(failReason));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.a(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.b(imageUri, view);
            }
        };
    }

    /** displayImage */
    public void a(String uri, ImageView view) {
        loader().displayImage(uri, view);
    }

    public void a(String uri, ImageView view, c_2 options) {
        loader().displayImage(uri, view, real(options));
    }

    public void a(String uri, ImageView view, a_2 listener) {
        loader().displayImage(uri, view, real(listener));
    }

    public void a(String uri, ImageView view, c_2 options, a_2 listener) {
        loader().displayImage(uri, view, real(options), real(listener));
    }

    /** loadImage */
    public void a(String uri, a_2 listener) {
        loader().loadImage(uri, real(listener));
    }

    public void a(String uri, c_2 options, a_2 listener) {
        loader().loadImage(uri, real(options), real(listener));
    }

    public void a(String uri, c_2 options, ImageLoadingListener listener) {
        loader().loadImage(uri, real(options), listener);
    }

    public void a(String uri, e targetSize, c_2 options, a_2 listener) {
        loader().loadImage(uri, targetSize, real(options), real(listener));
    }

    /** loadImageSync */
    public Bitmap a(String uri, e targetSize, c_2 options) {
        return loader().loadImageSync(uri, targetSize, real(options));
    }

    /** clearMemoryCache */
    public void d() {
        loader().clearMemoryCache();
    }

    /** the memory cache */
    public Cache f() {
        return new Cache();
    }

    /** clearDiskCache */
    public void g() {
        loader().clearDiskCache();
    }

    /** The memory cache as the callers see it. */
    public static class Cache {

        /** Removes every cached size of the image at this URI, so that it is decoded again. */
        public void b(String uri) {
            MemoryCacheUtils.removeFromCache(uri, loader().getMemoryCache());
        }
    }
}
