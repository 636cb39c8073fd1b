// Stands for the QQ open SDK's QQShare, a share helper bound to a QQ session. Only
// ShareUtil.createQqShare builds one, and nothing calls that: the app shares through
// Tencent.shareToQQ, so the helper keeps nothing.
package com.tencent.connect.share;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class QQShare {

    public QQShare(Context context, QQToken token) {
    }
}
