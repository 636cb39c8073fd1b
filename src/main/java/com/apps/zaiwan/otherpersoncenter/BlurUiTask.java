/*
 * Passes the activity's avatarBitmap through ScreenUtil.blur, stores the result in cachedBitmap
 * and shows it in titleImage. It reaches the activity through BlurTask and runs on the UI thread.
 */
package com.apps.zaiwan.otherpersoncenter;

import com.jaltevo.apps.comm.tools.ScreenUtil;

/**
 * 模糊处理任务，负责在UI线程中为控件设置数据
 */
class BlurUiTask implements Runnable {
    final BlurTask blurTask;

    BlurUiTask(final BlurTask blurTask) {
        this.blurTask = blurTask;
    }

    @Override
    public void run() {
        blurTask.activity.cachedBitmap = ScreenUtil.blur(blurTask.activity.avatarBitmap, blurTask.activity.activity, 10, 2.0F);
        blurTask.activity.titleImage.setImageBitmap(blurTask.activity.cachedBitmap);
    }
}
