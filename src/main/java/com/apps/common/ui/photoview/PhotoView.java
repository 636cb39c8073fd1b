package com.apps.common.ui.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows the whole photo fitted to the view, zooms by pinch or double tap, drags
 * when zoomed and reports single taps. The gestures are handled by PhotoViewHelper.
 */
public class PhotoView extends ImageView {

    private final PhotoViewHelper helper;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new PhotoViewHelper(this);
    }

    public void setOnPhotoTapListener(PhotoViewHelper.OnTapListener listener) {
        helper.setOnTapListener(listener);
    }

    /** Back to the whole photo, unzoomed. */
    public void reset() {
        helper.reset();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // helper is still null while the ImageView constructor sets android:src.
        if (helper != null) {
            helper.reset();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        helper.update();
    }
}
