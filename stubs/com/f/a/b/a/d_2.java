// Stands for the obfuscated Universal-Image-Loader ImageScaleType (com.f.a.b.a.d_2); each value
// names UIL's own.
package com.f.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum d_2 {
    EXACTLY(ImageScaleType.EXACTLY);

    private final ImageScaleType real;

    d_2(ImageScaleType real) {
        this.real = real;
    }

    public ImageScaleType toReal() {
        return real;
    }
}
