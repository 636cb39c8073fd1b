// Stands for the obfuscated Universal-Image-Loader FadeInBitmapDisplayer (com.f.a.b.c.b_2); hands
// on to UIL's own.
package com.f.a.b.c;

import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b_2 {

    /** animate: fades the view in over the given milliseconds. */
    public static void a(View view, int durationMillis) {
        FadeInBitmapDisplayer.animate(view, durationMillis);
    }
}
