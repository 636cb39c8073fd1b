/*
 * Keeps the OtherPersonActivity and, when run on any thread, posts a new BlurUiTask to
 * activity.activity.runOnUiThread.
 */
package com.apps.zaiwan.otherpersoncenter;

/**
 * 切换到UI线程执行模糊处理
 */
class BlurTask implements Runnable {
    final OtherPersonActivity activity;

    BlurTask(final OtherPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.activity.runOnUiThread(new BlurUiTask(this));
    }
}
