/*
 * Presents a grid of share targets for a ShareContent passed through the launch methods and sends
 * the content to the chosen target. onCreate reads the intent extras, fills in a default title,
 * text, link and thumbnail in prepareContent, then builds the grid from the caller's platforms or
 * from defaultPlatforms. A tap reaches onPlatformSelected through PlatformItemClickListener. Cases
 * 0 and 1 first check a stored session and, if needed, log in with SsoShareCallback or
 * PostShareCallback before opening PostShareActivity; the other entries hand off to
 * ShareUtil.shareByType and close at once. Weibo SDK replies arrive through onNewIntent or a
 * recreated onCreate and end in onResponse as a toast, while SSO results arrive through
 * onActivityResult.
 */
package com.apps.zaiwan.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.common.ui.activity.PlayingActivity;
import com.apps.zaiwan.share.adapter.ShareGridAdapter;
import com.apps.zaiwan.share.config.AppConfig;
import com.apps.zaiwan.share.model.ShareConfig;
import com.apps.zaiwan.share.model.ShareContent;
import com.apps.zaiwan.share.platform.AppInfo;
import com.apps.zaiwan.share.platform.ShareTokenStore;
import com.apps.zaiwan.share.platform.ShareUtil;
import com.apps.zaiwan.share.ui.PostShareActivity;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.zw.apps.zaiwan.R;

import java.util.ArrayList;

/**
 * @title 分享界面
 */
public class ShareActivity extends PlayingActivity implements IWeiboHandler.Response {
    // 缩略图大小
    public final static int THUMB_SIZE = 90;
    /**
     * Intent extra keys; launch and launchWithPlatforms write the info, type and platforms keys
     * that onCreate reads.
     */
    public static final String EXTRA_TIP_TITLE = "share_tip_title";
    public static final String EXTRA_SHARE_INFO = "share_info";
    public static final String EXTRA_SHARE_TYPE = "share_type";
    public static final String EXTRA_SHARE_PLATFORMS = "share_platforms";
    /**
     * Created in onCreate and fed by onActivityResult; used for the login in case 0 of
     * onPlatformSelected.
     */
    private SsoHandler ssoHandler;
    public static final int SHARE_CODE_300 = 300;
    public static final int SHARE_CODE_301 = 301;
    public static final int SHARE_CODE_302 = 302;
    public static final int SHARE_CODE_303 = 303;

    public class PlatformCodes {
        public static final int CODE_401 = 401;
        public static final int CODE_402 = 402;
    }


    public class RequestCodes {
        public static final int CODE_501 = 501;
        public static final int CODE_502 = 502;
    }

    public class ShareTypes {
        public static final String SHARE_APP = "share_app";
        public static final String SHARE_TOPIC = "share_topic";
        public static final String ADD_FRIENDS = "add_friends";
        public static final String ADD_FAMILY = "add_family";
        public static final String SHARE_IMAGE = "share_iamge";
    }

    /**
     * Set to this activity in onCreate; read by PostShareCallback and SsoShareCallback.
     */
    Context context;
    private GridView gridView;
    private RelativeLayout shareLayout;
    private TextView cancelText;
    private String shareType;
    private ArrayList<AppInfo> shareItems;
    private ShareUtil shareHelper;
    /**
     * Targets shown in the grid; null from the intent when the caller gave none, then replaced by
     * defaultPlatforms.
     */
    private ArrayList<ShareConfig> platforms;
    /**
     * Parcelable from the intent, completed by prepareContent, and passed on by the login
     * callbacks.
     */
    ShareContent shareContent;

    /**
     * Unlike launchWithPlatforms, sends no platform list, so the grid falls back to
     * defaultPlatforms.
     */
    public static void launch(Activity activity, ShareContent content, String shareType) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra(EXTRA_SHARE_INFO, content);
        intent.putExtra(EXTRA_SHARE_TYPE, shareType);
        ScreenUtil.launchActivityWithOptions(activity, intent, false, 0);
    }


    public static void launchWithPlatforms(Activity activity, ShareContent content, String shareType, ArrayList<ShareConfig> plaforms) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra(EXTRA_SHARE_INFO, content);
        intent.putExtra(EXTRA_SHARE_TYPE, shareType);
        intent.putExtra(EXTRA_SHARE_PLATFORMS, plaforms);
        ScreenUtil.launchActivityWithOptions(activity, intent, false, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.shareHelper = new ShareUtil();
        wxApi = ShareUtil.createWxApi(context);// 将该app注册到微信
        ssoHandler = ShareUtil.createSsoHandler(this);//新浪微博 sso
        setContentView(R.layout.share_activity);
        shareLayout = (RelativeLayout) findViewById(R.id.share_layout_parent);
        shareLayout.setOnClickListener(new FinishClickListener(ShareActivity.this));
        shareContent = getIntent().getParcelableExtra(EXTRA_SHARE_INFO);
        shareType = getIntent().getStringExtra(EXTRA_SHARE_TYPE);
        // getSerializableExtra returns null when the extra is absent, which initGrid treats as a
        // request for the defaults.
        platforms = (ArrayList<ShareConfig>) getIntent().getSerializableExtra(EXTRA_SHARE_PLATFORMS);

        // Stretches the window to full width while keeping its height to the content.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        prepareContent();
        cancelText = (TextView) findViewById(R.id.share_tip_cancel);
        cancelText.setOnClickListener(this);
        initGrid();
        // Created before the response check below, which needs it; onNewIntent relies on it too.
        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, AppConfig.getQqWeiboAppId());
        // A non-null state means the activity was recreated, so the launching intent may carry a
        // Weibo reply to deliver to onResponse.
        if (savedInstanceState != null) {
            weiboShareApi.handleWeiboResponse(getIntent(), this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.share_tip_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo replies arriving on a new intent go to onResponse through this call.
        weiboShareApi.handleWeiboResponse(intent, this);
    }


    /**
     * 准备分享内容
     */
    private void prepareContent() {
        // Only the SHARE_APP type gets a default title; other types with an empty title keep it
        // empty.
        if (TextUtils.isEmpty(shareContent.title) && shareType.equals(ShareTypes.SHARE_APP)) {
            shareContent.title = "我已经用乐游APP成功搞出了好多事情，玩了趴梯，组了战队，约了Ta出来，还群嗨了一把！是不是好腻害！  (分享自@乐游)";
        } else if (!TextUtils.isEmpty(shareContent.title) && shareContent.title.length() > 140) {
            shareContent.title = shareContent.title.substring(0, 140);
        }
        if (TextUtils.isEmpty(shareContent.text) && shareType.equals(ShareTypes.SHARE_APP)) {
            shareContent.text = "叔叔，我不约";
        }
        // Any type with no link gets a fixed default link.
        if (TextUtils.isEmpty(shareContent.linkUrl)) {
            shareContent.linkUrl = "http://www.leyou.example";
        }
        // The default thumbnail is added only when both appKey and appName are empty; it is
        // decoded from a resource and scaled to 90 by 90, and appKey is set to an image path on
        // the server base.
        if (shareContent != null && TextUtils.isEmpty(shareContent.appKey) && TextUtils.isEmpty(shareContent.appName)) {
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_default_icon);
            shareContent.thumbnail = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            try {
                shareContent.appKey = ServerConfig.BASE_URL + "/pics/180zhijiao_1.png";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化分享项
     */
    private void initGrid() {
        gridView = (GridView) findViewById(R.id.share_grid_items);
        // The launch method without platforms leaves this null, so the five defaults are used.
        if (platforms == null) {
            platforms = defaultPlatforms();
        }
        gridView.setAdapter(new ShareGridAdapter(context, platforms));
        gridView.setOnItemClickListener(new PlatformItemClickListener(ShareActivity.this));
    }

    /**
     * Dispatches on iconRes, the platform value set in defaultPlatforms or by the caller; a value
     * outside 0 to 5 does nothing and leaves the screen open.
     */
    final void onPlatformSelected(ShareConfig shareConfig) {
        switch (shareConfig.iconRes) {
            case 0://新浪微博
                // With no network the screen shows an error toast and closes; the break leaves the
                // switch so nothing else runs.
                if (!ScreenUtil.isNetworkConnected(context)) {
                    Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                }
                // 如果已经登录认证，直接分享
                if (ShareTokenStore.loadSinaToken(ShareActivity.this).isSessionValid()) {
                    PostShareActivity.start(context, 0, shareContent);
                    finish();
                } else { // 未登录认证
                    // The screen stays open during login so onActivityResult can pass the SSO
                    // result to ssoHandler; SsoShareCallback then opens PostShareActivity.
                    ShareUtil.loginWeibo(ShareActivity.this, ssoHandler, new SsoShareCallback(ShareActivity.this));
                }
                break;
            case 1:
                // Value 1 is not in defaultPlatforms, so this branch runs only when the caller
                // supplied it.
                if (!ShareUtil.isQqSessionValid(context)) {
                    // On completion PostShareCallback opens PostShareActivity and finishes, as the
                    // valid-session branch does directly.
                    ShareUtil.loginQq(this, this, new PostShareCallback(ShareActivity.this));
                } else {
                    PostShareActivity.start(context, 1, shareContent);
                    finish();
                }
                break;
            case 2:
                // Values 2 to 5 hand the content to shareByType with a value-specific Integer
                // (CODE_402, null, 0 or null) and finish right away without waiting for a result.
                shareHelper.shareByType(this, this, shareContent, shareType, 2, Integer.valueOf(PlatformCodes.CODE_402));
                finish();

                break;
            case 3:
                shareHelper.shareByType(this, this, shareContent, shareType, 3, null);
                finish();
                break;
            case 4://微信
                shareHelper.shareByType(this, this, shareContent, shareType, 4, Integer.valueOf(0));
                finish();
                break;
            case 5://朋友圈
                shareHelper.shareByType(this, this, shareContent, shareType, 5, null);
                finish();
                break;

        }
    }


    /**
     * 设置默认分享项目
     */
    public ArrayList<ShareConfig> defaultPlatforms() {
        // Builds the five default targets in grid order 0, 4, 5, 2, 3; width and height hold the
        // normal and _on drawable ids rather than sizes.
        ArrayList<ShareConfig> platforms = new ArrayList<ShareConfig>();
        ShareConfig item = new ShareConfig();
        item.iconRes = 0;
        item.title = context.getResources().getString(R.string.share_ic_sina_text);
        item.width = R.drawable.share_sina3;
        item.height = R.drawable.share_sina3_on;
        platforms.add(item);
        ShareConfig item9 = new ShareConfig();
        item9.iconRes = 4;

        item9.title = context.getResources().getString(R.string.share_ic_wechat_text);
        item9.width = R.drawable.share_weixin3;
        item9.height = R.drawable.share_weixin3_on;
        platforms.add(item9);
        ShareConfig item7 = new ShareConfig();
        item7.iconRes = 5;
        item7.title = context.getResources().getString(R.string.share_ic_pengyou_text);
        item7.width = R.drawable.share_circle3;
        item7.height = R.drawable.share_circle3_on;
        platforms.add(item7);
        ShareConfig item4 = new ShareConfig();
        item4.iconRes = 2;
        item4.title = context.getResources().getString(R.string.share_ic_qq_text);
        item4.width = R.drawable.share_qq3;
        item4.height = R.drawable.share_qq3_on;
        platforms.add(item4);
        ShareConfig item5 = new ShareConfig();
        item5.iconRes = 3;
        item5.title = context.getResources().getString(R.string.share_ic_qzone_text);
        item5.width = R.drawable.share_qzone3;
        item5.height = R.drawable.share_qzone3_on;
        platforms.add(item5);
        return platforms;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only non-null result data is forwarded to the SSO handler, which completes a login begun
        // in onPlatformSelected.
        if (ssoHandler != null && data != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Toasts success, cancel or failure (with the SDK message) for codes 0, 1 and 2; any other
        // code shows nothing.
        switch (baseResponse.errCode) {
            case 0:
                Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(this, "分享失败" + "Error Message: " + baseResponse.errMsg,
                        Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Completion hook for platform logins; PostShareCallback and SsoShareCallback implement it to
     * open PostShareActivity.
     */
    public interface ShareCallback {
        void onComplete(Object result);
    }

    /**
     * Static, so each onCreate replaces the one instance shared by every ShareActivity.
     */
    public static IWXAPI wxApi;
    private IWeiboShareAPI weiboShareApi = null;
}
