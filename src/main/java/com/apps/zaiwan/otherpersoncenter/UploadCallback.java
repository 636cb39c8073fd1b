package com.apps.zaiwan.otherpersoncenter;

import com.jaltevo.apps.comm.qiniu.listener.UploadDoneListener;

/**
 * 上传完成回调，启动后台任务处理返回结果
 */
class UploadCallback implements UploadDoneListener {
    final OtherPersonActivity activity;

    UploadCallback(final OtherPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadDone(String result) {
        // Each upload result starts a new UploadTask, and every run is handed the
        // activity's compressedFiles list.
        activity.new UploadTask(activity.activity, result, activity.compressedFiles).execute(new String[0]);
    }
}
