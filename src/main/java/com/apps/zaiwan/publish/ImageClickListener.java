/*
 * Forwards a click on a preview page to the hosting ImagePreviewActivity's onProgress, passing
 * that page's position from its ImageChild.
 */
package com.apps.zaiwan.publish;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final ImagePreviewActivity.ImageChild imageChild;

    ImageClickListener(ImagePreviewActivity.ImageChild child) {
        this.imageChild = child;
    }

    @Override
    public void onClick(View view) {
        ((ImagePreviewActivity) this.imageChild.getActivity())
                .onProgress(this.imageChild.position);
    }
}
