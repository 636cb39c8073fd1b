/*
 * Runs on the UI thread, blurring the fragment's avatar bitmap as it stands when run
 * (ScreenUtil.blur with 10 and 2F) into the header background view.
 */
package com.apps.zaiwan.personalcenter;

import android.graphics.Bitmap;

import com.jaltevo.apps.comm.tools.ScreenUtil;

class BlurApplyRunnable implements Runnable{
    final BlurAvatarRunnable task;

    BlurApplyRunnable(BlurAvatarRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        Bitmap bitmap = ScreenUtil.blur(
                task.fragment.avatarBitmap, task.fragment.activity, 10, 2F);
        task.fragment.headBgView.setImageBitmap(bitmap);

    }
}
