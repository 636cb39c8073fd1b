/*
 * Keeps ImagePreviewActivity's caption, arrow, page counter and current-item fields in step with
 * the ViewPager. Only page selection does anything; scroll callbacks are empty.
 */
package com.apps.zaiwan.publish;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ImagePreviewActivity activity;

    PageChangeListener(ImagePreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Indexes childFragments and photos by the pager position, so both lists must line up with
        // the pages.
        this.activity.childFragments
                .get(position).resetPhotoView();
        if ("0".equals(this.activity.photos.get(position)
                .getRsid())) {
            this.activity.arrowView.setVisibility(View.GONE);
        } else {
            this.activity.arrowView.setVisibility(View.VISIBLE);
        }
        this.activity.contentText
                .setText(this.activity.photos.get(position)
                        .getContent());
        // currentRsid and currentPosition are stored on the activity for its other handlers to
        // read.
        this.activity.currentRsid = this.activity.photos
                .get(position).getRsid();
        this.activity.currentPosition = position;
        // position + 1 is summed before string concatenation, so the first of 5 pages shows 1/5.
        activity.pageNumberText.setText(position + 1 + "/"
                + activity.photoCount);
    }
}
