/*
 * When the upload finishes, stores the returned picture string in manager.picPaths, where the
 * publish methods send it as pics, and then runs a new PublishTask.
 */
package com.apps.zaiwan.publish.ctr;

import com.jaltevo.apps.comm.qiniu.listener.UploadDoneListener;

class PicUploadCallback implements UploadDoneListener {

    final PublishManager manager;

    PicUploadCallback(PublishManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUploadDone(String picPaths) {
        manager.picPaths = picPaths;
        manager.new PublishTask(manager.context).execute();
    }
}
