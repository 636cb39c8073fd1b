package com.zw.apps.zaiwan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.apps.zaiwan.share.ShareActivity;
import com.apps.zaiwan.share.platform.ShareUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's reply screen (<package>.wxapi.WXEntryActivity): WeChat starts it with the reply to a
 * login or a share. A login (tag 2) hands the authorization code to the waiting callback; a share
 * shows its outcome. It closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** Tag of a login request; any other tag is a share. */
    public static final int TAG_LOGIN = 2;

    private static ShareActivity.ShareCallback callback;
    private static int tag;

    /**
     * Set before each request: the callback that gets a login's code (null for a share) and the
     * request's tag.
     */
    public static void setRequest(ShareActivity.ShareCallback cb, int requestTag) {
        callback = cb;
        tag = requestTag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareUtil.createWxApi(this).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ShareUtil.createWxApi(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && tag == TAG_LOGIN) {
            ShareActivity.ShareCallback waiting = callback;
            callback = null;
            if (resp.errCode == 0 && waiting != null) {
                waiting.onComplete(((SendAuth.Resp) resp).code);
            } else if (resp.errCode == -2) {
                Toast.makeText(this, "取消授权", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
            }
        } else if (resp.errCode == 0) {
            Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
        } else if (resp.errCode == -2) {
            Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
