// Stands for the obfuscated Picasso facade (com.i.a.ac: with, load, placeholder, into). It hands
// on to Universal-Image-Loader 1.9.5, which the app already uses, so no second image library is
// needed.
package com.i.a;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class ac {

    private static ac instance;

    private ac() {
    }

    /** with: the shared instance; sets UIL up with its defaults if nothing has yet. */
    public static synchronized ac a(Context context) {
        if (instance == null) {
            if (!ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().init(
                        ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
            }
            instance = new ac();
        }
        return instance;
    }

    /** load(String): a null or empty path shows only the placeholder. */
    public Request a(String path) {
        return new Request(TextUtils.isEmpty(path) ? null : path);
    }

    /** load(int): a drawable resource. */
    public Request a(int resourceId) {
        return new Request(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(resourceId)));
    }

    /** RequestCreator */
    public static class Request {

        private final String uri;
        private int placeholderResId;

        Request(String uri) {
            this.uri = uri;
        }

        /** placeholder: shown while loading, and kept for a missing or failed image. */
        public Request a(int resId) {
            placeholderResId = resId;
            return this;
        }

        /** into */
        public void a(ImageView target) {
            DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true);
            if (placeholderResId != 0) {
                options.showImageOnLoading(placeholderResId)
                        .showImageForEmptyUri(placeholderResId)
                        .showImageOnFail(placeholderResId);
            }
            ImageLoader.getInstance().displayImage(uri, target, options.build());
        }
    }
}
