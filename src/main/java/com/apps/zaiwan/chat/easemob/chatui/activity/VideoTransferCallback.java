/*
 * Callback for a video file transfer into videoPath. Progress is logged and posted to the progress
 * bar, and success posts VideoTransferSuccess to play the file. An error logs the message and
 * deletes any file already at videoPath.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.util.Log;

import com.easemob.EMCallBack;

import java.io.File;

class VideoTransferCallback
implements EMCallBack {
    final ShowVideoActivity activity;

    VideoTransferCallback(final ShowVideoActivity showVideoActivity) {
        this.activity = showVideoActivity;
    }

    @Override
    public void onError(int code, String string) {
        // The error path posts nothing to the UI, so the progress layout stays as it was.
        Log.e("###", "offline file transfer error:" + string);
        File file = new File(this.activity.videoPath);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onProgress(int progress, String string) {
        Log.d("ease", "video progress:" + progress);
        this.activity.runOnUiThread(new VideoProgressUpdate(this, progress));
    }

    @Override
    public void onSuccess() {
        this.activity.runOnUiThread(new VideoTransferSuccess(this));
    }
}
