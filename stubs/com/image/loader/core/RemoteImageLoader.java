// Stands for the image loader library class com.image.loader.core.RemoteImageLoader (not the
// app's own package); hands on to Universal-Image-Loader 1.9.5.
package com.image.loader.core;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class RemoteImageLoader {

    private static final RemoteImageLoader instance = new RemoteImageLoader();

    private RemoteImageLoader() {
    }

    public static RemoteImageLoader getInstance() {
        return instance;
    }

    public void displayImage(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }
}
