// Stands for the QQ open SDK's QQShare, a share helper bound to a QQ session. The app only builds
// it (ShareUtil.createQqShare) and shares through Tencent.shareToQQ instead.
package com.tencent.connect.share;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class QQShare {

    private final Context context;
    private final QQToken token;

    public QQShare(Context context, QQToken token) {
        this.context = context;
        this.token = token;
    }
}
