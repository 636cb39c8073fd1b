// Stands for the obfuscated Universal-Image-Loader ImageSize (com.f.a.b.a.e); it is UIL's own.
package com.f.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageSize;

public class e extends ImageSize {

    public e(int width, int height) {
        super(width, height);
    }
}
