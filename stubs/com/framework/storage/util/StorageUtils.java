// Stands for the app framework's com.framework.storage.util.StorageUtils: the folder where the app
// keeps its files; hands on to Universal-Image-Loader 1.9.5's StorageUtils (the external cache
// folder when it can be written, else the app's own cache folder).
package com.framework.storage.util;

import android.content.Context;

import java.io.File;

public final class StorageUtils {

    private StorageUtils() {
    }

    public static File getStorageDir(Context context) {
        return com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context);
    }
}
