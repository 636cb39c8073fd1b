/*
 * Sends the current picks to PhotoProcessActivity when PicSelectActivity's confirm button finishes
 * its ripple, and shows a toast instead when nothing is picked.
 */
package com.apps.zaiwan.publish;

import android.widget.Toast;

import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.photoprocess.PhotoProcessActivity;

class ProcessStartListener implements RippleView.RippleCompleteListener {
    final PicSelectActivity activity;

    ProcessStartListener(PicSelectActivity picSelectActivity) {
        this.activity = picSelectActivity;
    }

    @Override
    public void onRippleComplete(RippleView rippleView) {
        if (this.activity.selectedPaths.size() <= 0) {
            Toast.makeText(this.activity.activity, "至少选择一张照片",
                    Toast.LENGTH_SHORT).show();
        } else {
            // The last argument is how many more picks are allowed: with limit 9 and 4 picked it
            // passes 5.
            PhotoProcessActivity.start(this.activity.activity,
                    this.activity.selectedPaths, true, this.activity.limitCount
                            - this.activity.selectedPaths.size());
        }
    }
}
