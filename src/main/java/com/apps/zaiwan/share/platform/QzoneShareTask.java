/*
 * Moves a prepared share bundle onto a background thread. ShareUtil builds the bundle and starts a
 * thread with this task. run then passes the bundle to Tencent.shareToQQ, with a listener built
 * from this task, whose fields give it the owner, activity, context and share type.
 */
package com.apps.zaiwan.share.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

class QzoneShareTask implements Runnable {

    final ShareUtil outer;
    final Tencent tencent;
    final Activity activity;
    final Bundle bundle;
    final String shareType;
    final Context context;

    QzoneShareTask(ShareUtil outer, Tencent tencent, Activity activity, Bundle bundle, String shareType,
                   Context context) {
        this.outer = outer;
        this.tencent = tencent;
        this.activity = activity;
        this.bundle = bundle;
        this.shareType = shareType;
        this.context = context;
    }

    @Override
    public void run() {
        tencent.shareToQQ(activity, bundle, new QqShareListener(this));
    }
}
