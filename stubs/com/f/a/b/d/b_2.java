// Stands for the obfuscated Universal-Image-Loader ImageDownloader (com.f.a.b.d.b_2) and its
// Scheme (b_2.a_2); each scheme hands on to UIL's own.
package com.f.a.b.d;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

public interface b_2 {

    enum a_2 {
        FILE(ImageDownloader.Scheme.FILE),
        DRAWABLE(ImageDownloader.Scheme.DRAWABLE);

        private final ImageDownloader.Scheme real;

        a_2(ImageDownloader.Scheme real) {
            this.real = real;
        }

        /** wrap: the URI that UIL reads for this path or resource id. */
        public String b(String path) {
            return real.wrap(path);
        }
    }
}
