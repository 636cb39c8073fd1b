// Stands for the obfuscated Universal-Image-Loader StorageUtils (com.f.a.c.g); hands on to UIL's
// own.
package com.f.a.c;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class g {

    /** getCacheDirectory */
    public static File a(Context context) {
        return StorageUtils.getCacheDirectory(context);
    }
}
