// Stands for the WeChat SDK's WXAPIFactory and, behind IWXAPI, the WeChat client. There is no
// WeChat here: the stand-in client is always installed and accepts every registered app's
// request, answering as WeChat does, by starting the app's <package>.wxapi.WXEntryActivity with
// the answer in the intent; that activity hands its intent to handleIntent, which calls onResp.
// A login (SendAuth.Req) is answered with errCode 0 and a fresh auth code; a share
// (SendMessageToWX.Req) that has content is answered with errCode 0, one without content is not
// sent (sendReq returns false).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

public class WXAPIFactory {

    private static final String TAG = "WXAPI";
    private static final String EXTRA_RESP = "wx.resp";
    private static final String EXTRA_ERRCODE = "wx.errcode";
    private static final String EXTRA_CODE = "wx.code";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXAPI(context, appId);
    }

    private static class StandInWXAPI implements IWXAPI {
        private final Context context;
        private String appId;
        private boolean registered;

        StandInWXAPI(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        public boolean registerApp(String appId) {
            this.appId = appId;
            registered = appId != null && appId.length() > 0;
            return registered;
        }

        public boolean isWXAppInstalled() {
            return true;
        }

        public boolean sendReq(BaseReq req) {
            if (!registered || req == null) {
                return false;
            }
            Intent answer = new Intent();
            answer.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
            answer.putExtra(EXTRA_ERRCODE, 0);
            if (req instanceof SendAuth.Req) {
                String code = UUID.nameUUIDFromBytes(("wx:" + appId).getBytes()).toString().replace("-", "")
                        + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
                answer.putExtra(EXTRA_RESP, "auth");
                answer.putExtra(EXTRA_CODE, code);
                Log.i(TAG, "login of app " + appId + ": code " + code);
            } else if (req instanceof SendMessageToWX.Req) {
                SendMessageToWX.Req share = (SendMessageToWX.Req) req;
                if (share.message == null || share.message.mediaObject == null) {
                    return false;
                }
                answer.putExtra(EXTRA_RESP, "message");
                Log.i(TAG, "share to scene " + share.scene + ": " + share.message.title + " / "
                        + share.message.description);
            } else {
                return false;
            }
            if (!(context instanceof Activity)) {
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(answer);
            return true;
        }

        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            String kind = intent == null ? null : intent.getStringExtra(EXTRA_RESP);
            BaseResp resp;
            if ("auth".equals(kind)) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                resp = auth;
            } else if ("message".equals(kind)) {
                resp = new SendMessageToWX.Resp();
            } else {
                return false;
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, 0);
            handler.onResp(resp);
            return true;
        }
    }
}
