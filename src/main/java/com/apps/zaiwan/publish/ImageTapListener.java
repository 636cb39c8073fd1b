/*
 * Closes ImagePreviewActivity when its photo is tapped, with a fade-out exit and no enter
 * animation.
 */
package com.apps.zaiwan.publish;

import android.view.View;

import com.apps.common.ui.photoview.PhotoViewHelper;
import com.zw.apps.zaiwan.R;

class ImageTapListener implements PhotoViewHelper.OnTapListener {
    final ImagePreviewActivity.ImageChild imageChild;

    ImageTapListener(ImagePreviewActivity.ImageChild child) {
        this.imageChild = child;
    }

    /**
     * overridePendingTransition is called right after finish so that it applies to this exit.
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        ((ImagePreviewActivity) this.imageChild.getActivity()).finish();
        ((ImagePreviewActivity) this.imageChild.getActivity())
                .overridePendingTransition(0, R.anim.activity_fade_out);
    }
}
