/*
 * This worker-thread step of the avatar blur only posts BlurApplyRunnable to the UI thread, where
 * the blur itself runs.
 */
package com.apps.zaiwan.personalcenter;

class BlurAvatarRunnable implements Runnable {
    final personalcenterFragment fragment;

    BlurAvatarRunnable(personalcenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        fragment.activity.runOnUiThread(new BlurApplyRunnable(this));

    }
}
