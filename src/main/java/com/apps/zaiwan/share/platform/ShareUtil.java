/*
 * Sends a ShareContent to Sina Weibo, a Tencent Weibo picture-text post, QQ, Qzone, a WeChat
 * session or timeline, or SMS, and logs users into WeChat, QQ and Weibo. shareByType picks a
 * target by number and calls a per-target method. That method checks for the client app, copies
 * content fields into an SDK request and sends it: directly, on a new thread, or after an image
 * download. Static fields hold the activity, callback and Weibo state that the auth callbacks read
 * later, so a login must set them before its callback fires. The WeChat message and request are
 * instance state that the image callbacks finish and send.
 */
package com.apps.zaiwan.share.platform;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.apps.zaiwan.share.ShareActivity;
import com.apps.zaiwan.share.config.AppConfig;
import com.apps.zaiwan.share.model.ShareContent;
import com.jaltevo.apps.comm.tools.Logger;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.StatusesAPI;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.t.Weibo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.wxapi.WXEntryActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 分享给不同的社交网络
 */
public class ShareUtil {
	/**
	 * Set by each login, by shareToWeibo and by sendSms. The auth callbacks show their toasts on
	 * it and QqLoginCallback saves the QQ token through it, so it must be set before any callback
	 * fires.
	 */
	static Activity currentActivity;

	/**
	 * Static even though shareToWeibo assigns it through this, so the last Weibo share on any
	 * instance decides its value.
	 */
	static ShareContent shareContent;
	/**
	 * The WeChat API, message and request are built by the WeChat share methods. When an image
	 * must be downloaded first, the image callbacks fill in this message and send this request
	 * later, so a second share on the same instance before then replaces what they send.
	 */
	IWXAPI wxApi;
	WXMediaMessage wxMessage;
	SendMessageToWX.Req wxRequest;
	/**
	 * Loaded from the store by loginWeibo and replaced by the parsed token in WeiboAuthCallback.
	 */
	private static Oauth2AccessToken accessToken;
	static int requestCode;
	static String logTag = "ShareUtil";

	/**
	 * Set by loginWeibo and called by WeiboAuthCallback only after a valid authorization.
	 */
	private static ShareActivity.ShareCallback shareCallback;
	/**
	 * One listener shared by every Weibo upload, on both upload paths of shareToWeibo.
	 */
	private static RequestListener uploadListener = new WeiboRequestListener();

	/**
	 * Static, so a dialog still showing from any instance blocks a new Weibo upload in
	 * shareToWeibo.
	 */
	static Dialog loadingDialog;
	/**
	 * When true, loadImageThen shows a progress dialog instead of starting a download.
	 */
	boolean isLoading = false;
	/**
	 * The WeChat image callbacks send message 303 to this handler.
	 */
	Handler handler = new ShareResultHandler(this);

	ProgressDialog loadingProgress;

	/**
	 * Registers the configured app ID on every call, so each caller gets an API that is ready to
	 * send.
	 */
	public static IWXAPI createWxApi(Context context) {
		IWXAPI wxApi = WXAPIFactory.createWXAPI(context, AppConfig.getWxAppId(), true);
		wxApi.registerApp(AppConfig.getWxAppId());
		return wxApi;
	}

	/**
	 * loginWeibo authorizes through this handler, which uses the configured app ID, the website
	 * redirect and the statuses_to_me_read scope.
	 */
	public static SsoHandler createSsoHandler(Activity activity) {
		AuthInfo authInfo = new AuthInfo(activity, AppConfig.getQqWeiboAppId(), AppConfig.getWebsite(), "statuses_to_me_read");
		return new SsoHandler(activity, authInfo);
	}

	public static QQAuth createQqAuth(Context context) {
		return QQAuth.createInstance(AppConfig.getQqAppId(), context);

	}

	/**
	 * Wraps the token of a freshly created QQAuth in a QQShare.
	 */
	public static QQShare createQqShare(Context context) {
		QQAuth qqAuth = createQqAuth(context);
		return new QQShare(context, qqAuth.getQQToken());

	}

	public static Tencent createTencent(Context context) {
		return Tencent.createInstance(AppConfig.getQqAppId(), context);
	}

	public static Weibo createWeibo(Context context) {
		Tencent tencent = createTencent(context);
		return new Weibo(context, tencent.getQQToken());
	}

	/**
	 * True only when a stored Tencent instance exists, its session is valid and its token carries
	 * an open ID. A null instance gives false.
	 */
	public static boolean isQqSessionValid(Context context) {
		Tencent tencent = ShareTokenStore.loadQqTencent(context);
		return tencent != null && tencent.isSessionValid() && tencent.getQQToken().getOpenId() != null;
	}

	/**
	 * Without WeChat installed it shows a toast and returns. Otherwise it registers the callback
	 * with WXEntryActivity under tag 2 and sends an auth request for the snsapi_userinfo scope,
	 * whose reply comes back through WXEntryActivity.
	 */
	public static void loginWeixin(Context context, final ShareActivity.ShareCallback shareCallback) {
		IWXAPI wxApi = createWxApi(context);
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(context, "未安装微信客户端", Toast.LENGTH_SHORT).show();
			return;
		}
		WXEntryActivity.setRequest(shareCallback, 2);
		wxApi = createWxApi(context);
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		wxApi.sendReq(req);
	}

	/**
	 * Logs out any existing QQ session on the activity, then starts an all-scope login whose
	 * QqLoginCallback saves the token and notifies the callback. If the QQAuth session is still
	 * valid, no login starts and the callback is never called.
	 */
	public static void loginQq(Context context, final Activity activity, final ShareActivity.ShareCallback shareCallback) {

		Tencent tencent = createTencent(context);
		QQAuth qqAuth = createQqAuth(context);
		currentActivity = activity;
		if (tencent != null) {
			tencent.logout(activity);
		}

		if (!qqAuth.isSessionValid()) {
			IUiListener loginListener = new QqLoginCallback(shareCallback);
			tencent.login(currentActivity, "all", loginListener);
		}
	}

	/**
	 * Stores the activity and callback in static fields for WeiboAuthCallback, loads any saved
	 * token and starts SSO authorization. Exceptions are only printed.
	 */
	public static void loginWeibo(Activity activity, SsoHandler ssoHandler, final ShareActivity.ShareCallback shareCallback) {
		currentActivity = activity;
		ShareUtil.shareCallback = shareCallback;
		try {

			accessToken = ShareTokenStore.loadSinaToken(currentActivity);
			ssoHandler.authorize(new WeiboAuthCallback());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The type of param depends on networkType: an Integer request code for 0, an Integer action
	 * type for 2, an Integer tag for 4 and a phone-number String for 6; it is ignored for 1, 3 and
	 * 5. A wrong type throws ClassCastException, a null Integer throws on unboxing, and any other
	 * number does nothing.
	 */
	public void shareByType(final Activity activity, final Context context, final ShareContent shareContent, final String shareType,
			int networkType, Object param) {
		switch (networkType) {
			case 0: { // 新浪微博
				int requestCode = (Integer) param;
				Oauth2AccessToken token = ShareTokenStore.loadSinaToken(context);
				Logger.debug("sharedebug", "weibo token loaded");
				try {
					// Any failure is caught here and printed, including a missing saved token that
					// makes token.getToken throw, and the user sees no message.
					shareToWeibo(activity, token.getToken(), shareContent, null, null, null, requestCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				break;
			case 1: // 腾讯微博图文
				shareToWeiboPicText(activity, context, createWeibo(activity), shareContent);
				break;
			case 2: // QQ空间
				int actionType = (Integer) param;
				shareToQzone(context, activity, shareContent, createTencent(context), actionType, shareType);

				break;

			case 3: // QQ
				shareToQq(context, activity, shareContent, createTencent(context));
				break;

			case 4: { // 微信好友
				int tag = (Integer) param;
				shareToWeixinSession(context, shareContent, shareType, tag);
			}

				break;
			case 5: // 微信朋友圈
				shareToWeixinTimeline(context, shareContent, shareType);
				break;
			case 6: { // 短信
				String phoneNum = (String) param;
				// A null or empty number becomes an empty string, which sendSms treats as no
				// recipient.
				if (!TextUtils.isEmpty(phoneNum)) {
					sendSms(activity, context, shareContent, phoneNum, shareType);
				} else {
					sendSms(activity, context, shareContent, "", shareType);
				}
			}
				break;
			default:
				break;
		}

	}

	/**
	 * Needs the QQ client, checked through SSO support; without it the method shows a toast and
	 * returns.
	 */
	public void shareToQzone(Context context, Activity activity, ShareContent shareContent, Tencent tencent, int actionType, String shareType) {
		if (!tencent.isSupportSSOLogin(activity)) {
			Toast.makeText(context, "未安装QQ客户端", Toast.LENGTH_SHORT).show();
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putString("targetUrl", shareContent.linkUrl);
		if (!TextUtils.isEmpty(shareContent.text)) {
			bundle.putString("title", shareContent.text);
		}

		// With action type 402, the summary takes title first, then text; if both are empty, a
		// fixed title and summary are used. Any other action type sets the summary only from
		// title.
		if (actionType == 402) {
			if (!TextUtils.isEmpty(shareContent.title)) {
				bundle.putString("summary", shareContent.title);
			} else if (!TextUtils.isEmpty(shareContent.text)) {
				bundle.putString("summary", shareContent.text);
			} else {
				bundle.putString("title", "叔叔，我不约");
				bundle.putString("summary", "我已经用乐享APP成功搞出了好多事情，玩了趴梯，组了战队，约了Ta出来，还群嗨了一把！是不是好腻害！" + "  (分享自@乐享)");
			}

		} else {
			if (!TextUtils.isEmpty(shareContent.title)) {
				bundle.putString("summary", shareContent.title);
			}
		}

		// 网络图片用 imageUrl，本地图片用 imageLocalUrl
		String thumbKey = shareContent.appKey;
		// appKey must be non-null. An http prefix, which also matches https, sends it as a web
		// image URL; anything else is sent as a local file path.
		if (!thumbKey.startsWith("http")) {
			bundle.putString("imageLocalUrl", thumbKey);
		} else {
			bundle.putString("imageUrl", thumbKey);
		}

		bundle.putString("appName", context.getResources().getString(R.string.app_name));

		bundle.putInt("req_type", 1);

		bundle.putInt("cflag", 2);

		// The background task reads only this bundle of strings and ints, so the thumbnail can be
		// recycled right after the thread starts.
		shareQzoneAsync(activity, context, bundle, tencent, shareType);

		if (shareContent.thumbnail != null) {
			shareContent.thumbnail.recycle();
			shareContent.thumbnail = null;
		}

	}

	public void shareToQq(Context context, Activity activity, ShareContent shareContent, Tencent tencent) {
		if (!tencent.isSupportSSOLogin(activity)) {
			Toast.makeText(context, "未安装QQ客户端", Toast.LENGTH_SHORT).show();
			return;
		}

		Bundle bundle = new Bundle();
		// When both text and title are empty, a default text is written into the caller's
		// ShareContent itself.
		if (TextUtils.isEmpty(shareContent.text) && TextUtils.isEmpty(shareContent.title)) {
			shareContent.text = "叔叔，我不约";
		}
		bundle.putInt("req_type", 1);
		bundle.putString("title", shareContent.text);
		if (!TextUtils.isEmpty(shareContent.title)) {
			bundle.putString("summary", shareContent.title);
		}
		// The link falls back to appKey, which is also sent as the single entry of the image list.
		if (!TextUtils.isEmpty(shareContent.linkUrl)) {
			bundle.putString("targetUrl", shareContent.linkUrl);
		} else {
			bundle.putString("targetUrl", shareContent.appKey);
		}

		ArrayList<String> appKeys = new ArrayList<String>();
		appKeys.add(shareContent.appKey);
		bundle.putStringArrayList("imageUrl", appKeys);

		shareQqAsync(activity, context, tencent, bundle);

		if (shareContent.thumbnail != null) {
			shareContent.thumbnail.recycle();
			shareContent.thumbnail = null;
		}
	}

	/**
	 * The message title comes from text and the description from title. For share_app, an
	 * app-extend object is sent at once, with no network check. Any other type prepares a webpage
	 * object. An http appKey with no thumbnail is downloaded first, and WxSessionImageCallback
	 * sends later. An existing thumbnail is compressed into thumbData and sent now. With neither,
	 * nothing is sent.
	 */
	public void shareToWeixinSession(final Context context, ShareContent shareContent, String shareType, int tag) {
		wxApi = createWxApi(context);
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(context, "未安装微信客户端", Toast.LENGTH_SHORT).show();
			return;
		}
		wxMessage = new WXMediaMessage();

		if (!TextUtils.isEmpty(shareContent.title)) {
			wxMessage.description = shareContent.title;
		}
		if (!TextUtils.isEmpty(shareContent.text)) {
			wxMessage.title = shareContent.text;
		}

		this.wxRequest = new SendMessageToWX.Req();
		if (shareType.equals("share_app")) {
			String fileInfo = "this is ext info";
			WXAppExtendObject appdata = new WXAppExtendObject();
			appdata.extInfo = fileInfo;

			wxMessage.mediaObject = appdata;

			wxRequest.transaction = appendTimestamp("appdata");
			wxRequest.message = wxMessage;
			wxRequest.scene = SendMessageToWX.Req.WXSceneSession;
			wxApi.sendReq(wxRequest);
		}
		else {
			WXWebpageObject appdata = new WXWebpageObject();
			appdata.webpageUrl = shareContent.linkUrl;
			wxMessage.mediaObject = appdata;

			wxRequest.transaction = appendTimestamp("webpage");
			wxRequest.message = wxMessage;
			wxRequest.scene = SendMessageToWX.Req.WXSceneSession;

			// The request is built before this check, so a failed check leaves the fields prepared
			// but sends nothing.
			if (!ScreenUtil.isNetworkAvailable(context)) {
				Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				if (!TextUtils.isEmpty(shareContent.appKey) && shareContent.appKey.startsWith("http")
						&& shareContent.thumbnail == null) {
					loadImageThen(new WxSessionImageCallback(this, shareContent, shareType, tag), context, shareContent);
				} else if (shareContent.thumbnail != null) {
					// Only share_iamge replaces the webpage object with the image itself; the
					// thumbnail still becomes thumbData.
					if (shareType.equals("share_iamge")) {
						WXImageObject imgobj = new WXImageObject(shareContent.thumbnail);
						wxMessage.mediaObject = imgobj;
					}
					wxMessage.thumbData = BitmapUtil.compressBitmap(shareContent.thumbnail, true);

					wxApi.sendReq(wxRequest);
					WXEntryActivity.setRequest(null, tag);
				}
				// The download branch required a null thumbnail, so this recycle only acts after
				// thumbData has been produced on the immediate-send branch.
				if (shareContent.thumbnail != null) {
					shareContent.thumbnail.recycle();
					shareContent.thumbnail = null;
				}

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Follows the webpage branch of shareToWeixinSession but aims at the timeline scene and
	 * registers tag 0 with WXEntryActivity. share_app gets no special case here, so the media is a
	 * webpage unless share_iamge swaps in the image.
	 */
	public void shareToWeixinTimeline(final Context context, ShareContent shareContent, String shareType) {
		wxApi = createWxApi(context);
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(context, "未安装微信客户端", Toast.LENGTH_SHORT).show();
			return;
		}
		WXWebpageObject textObj = new WXWebpageObject();
		textObj.webpageUrl = shareContent.linkUrl;
		wxMessage = new WXMediaMessage();
		wxMessage.mediaObject = textObj;
		if (!TextUtils.isEmpty(shareContent.title)) {
			wxMessage.description = shareContent.title;
		}
		if (!TextUtils.isEmpty(shareContent.text)) {
			wxMessage.title = shareContent.text;
		}
		wxRequest = new SendMessageToWX.Req();
		wxRequest.transaction = appendTimestamp("webpage");
		wxRequest.message = wxMessage;
		wxRequest.scene = SendMessageToWX.Req.WXSceneTimeline;

		if (!ScreenUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			if (!TextUtils.isEmpty(shareContent.appKey) && shareContent.appKey.startsWith("http")
					&& shareContent.thumbnail == null) {
				loadImageThen(new WxTimelineImageCallback(this, shareType, shareContent), context, shareContent);
			} else if (shareContent.thumbnail != null) {
				if (shareType.equals("share_iamge")) {
					WXImageObject imgobj = new WXImageObject(shareContent.thumbnail);
					wxMessage.mediaObject = imgobj;
				}
				wxMessage.thumbData = BitmapUtil.compressBitmap(shareContent.thumbnail, true);

				WXEntryActivity.setRequest(null, 0);
				wxApi.sendReq(wxRequest);

			}
			if (shareContent.thumbnail != null) {
				shareContent.thumbnail.recycle();
				shareContent.thumbnail = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Starts a new thread on each call; QzoneShareTask hands the bundle to shareToQQ there.
	 */
	public void shareQzoneAsync(final Activity activity, final Context context, final Bundle bundle, Tencent tencent, final String shareType) {
		new Thread(new QzoneShareTask(this, tencent, activity, bundle, shareType, context)).start();
	}

	/**
	 * The same pattern, with QzoneShareTask2 for plain QQ shares.
	 */
	public void shareQqAsync(final Activity activity, final Context context, Tencent tencent, final Bundle bundle) {
		Runnable runnable = new QzoneShareTask2(this, tencent, activity, bundle, context);
		new Thread(runnable).start();
	}

	/**
	 * Stores the activity, content and request code in static fields, then uploads only when no
	 * loading dialog is showing. On the API 10 path, the thumbnail is written to the app's
	 * external cache as share.png and sent as a file by WeiboShareHelper. Otherwise StatusesAPI
	 * uploads the bitmap with the given coordinates.
	 */
	public void shareToWeibo(Activity activity, String token, ShareContent shareContent, String intro, String strLon,
			String strLat, int requestCode) throws Exception {

		currentActivity = activity;
		this.shareContent = shareContent;
		this.requestCode = requestCode;

		StatusesAPI api = new StatusesAPI(currentActivity, AppConfig.getQqWeiboAppId(), ShareTokenStore.loadSinaToken(currentActivity));

		File file;
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			// Build.VERSION.SDK holds the API level as a string, so this branch matches API 10
			// only.
			if (Build.VERSION.SDK.equalsIgnoreCase("10")) {
				String thumbPath = Environment.getExternalStorageDirectory() + "/Android/data/"
						+ currentActivity.getPackageName() + "/cache/share.png";
				ScreenUtil.saveBitmap(currentActivity, shareContent.thumbnail, thumbPath);

				file = new File(thumbPath);
				new WeiboShareHelper().shareAsync(currentActivity, token, shareContent.title, "0", file, this.requestCode,
						uploadListener);

			} else {
				api.upload(shareContent.title, shareContent.thumbnail, strLon, strLat, uploadListener);
			}

			// Request code 501 alone shows a cancelable loading dialog, which blocks further
			// uploads here while it stays visible.
			if (this.requestCode == 501) {
				loadingDialog = new Dialog(activity, R.style.new_circle_progress);
				loadingDialog.setContentView(R.layout.layout_progress_bar);
				loadingDialog.setCancelable(true);
				loadingDialog.setCanceledOnTouchOutside(false);
				loadingDialog.show();
			}
		}
	}

	/**
	 * Posts only when the content exists and has a non-empty appName; title and appName go to
	 * sendPicText, and ShareCallbackListener receives the result.
	 */
	public void shareToWeiboPicText(Activity activity, Context context, Weibo weibo, ShareContent shareContent) {
		if (shareContent != null && !TextUtils.isEmpty(shareContent.appName))
			weibo.sendPicText(shareContent.title, shareContent.appName, new ShareCallbackListener(this, context));
	}

	/**
	 * Above API 20, the number goes in an address extra of a bare smsto: intent, which starts only
	 * if some app resolves it. At API 20 and below, the number is appended to the URI and the
	 * intent starts without that check, so the platform throws ActivityNotFoundException if no app
	 * handles it.
	 */
	public void sendSms(Activity activity, Context context, ShareContent shareContent, String phoneNum, String shareType) {
		currentActivity = activity;
		Intent smsIntent = null;
		int apiVersion = Integer.parseInt(Build.VERSION.SDK);

		if (apiVersion > 20) {
			smsIntent = new Intent(Intent.ACTION_SENDTO);
			smsIntent.setData(Uri.parse("smsto:"));
			if (!TextUtils.isEmpty(phoneNum)) {
				smsIntent.putExtra("address", phoneNum);
			}
		} else {
			String smsTo = "smsto:";
			Uri smsToUri = Uri.parse(smsTo);
			if (!TextUtils.isEmpty(phoneNum)) {
				smsTo += phoneNum;
				smsToUri = Uri.parse(smsTo);
			}

			smsIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		}

		// The body is text in 【】, then title, then the link with a suffix picked by shareType. For
		// example, text A, title B and link u give 【A】Bu followed by the suffix. A null linkUrl is
		// appended as the word null.
		String smsBody = "";
		if (!TextUtils.isEmpty(shareContent.text)) {
			smsBody += "【" + shareContent.text + "】";
		}
		if (!TextUtils.isEmpty(shareContent.title)) {
			smsBody += shareContent.title;
		}

		if (shareType.equals("add_family")) {
			smsBody += shareContent.linkUrl + "  (暖暖家园)";
		} else {
			smsBody += shareContent.linkUrl + "  (分享自@乐享)";
		}

		smsIntent.putExtra("sms_body", smsBody);

		if (apiVersion > 20) {
			if (smsIntent.resolveActivity(activity.getPackageManager()) != null) {
				activity.startActivity(smsIntent);
			}
		} else {
			activity.startActivity(smsIntent);
		}

	}

	/**
	 * Uses share type 0, which picks the first suffix.
	 */
	public static String buildShareText(ShareContent shareContent) {
		return buildShareText(shareContent, 0);
	}

	/**
	 * Starts from a budget of 128 and subtracts half the GB2312 byte count of text and of linkUrl.
	 * Re-reading the bytes as ISO-8859-1 makes the string length equal the byte count. For
	 * example, text 你好 (4 bytes) and a 20-byte link leave 128-2-10 = 116, so a title longer than
	 * 113 characters is cut to its first 113 plus '...'. Any exception returns null.
	 */
	public static String buildShareText(ShareContent shareContent, int shareType) {
		String shareText = "";
		try {
			int maxLen = 128;
			if (!TextUtils.isEmpty(shareContent.text)) {
				shareText = "【" + shareContent.text + "】";
				String title = new String(shareContent.text.getBytes("gb2312"), "iso-8859-1");
				maxLen = maxLen - (title.length() / 2);
			}
			if (!TextUtils.isEmpty(shareContent.linkUrl)) {
				String linkUrl = new String(shareContent.linkUrl.getBytes("gb2312"), "iso-8859-1");
				maxLen = maxLen - (linkUrl.length() / 2);
			}

			if (!TextUtils.isEmpty(shareContent.title)) {
				if (shareContent.title.length() > (maxLen - 3)) {
					// When the budget is below 3, Math.max keeps substring from getting a negative
					// end, and the title becomes just '...'.
					shareText += shareContent.title.substring(0, Math.max(0, maxLen - 3)) + "...";
				} else {
					shareText += shareContent.title;
				}
			}
			if (!TextUtils.isEmpty(shareContent.linkUrl)) {
				// Type 0 adds the first suffix; any other value adds the invitation suffix.
				if (shareType == 0) {
					shareText += "  " + shareContent.linkUrl + "  (分享自@乐享)";
				} else {
					shareText += "  " + shareContent.linkUrl + " （来自@暖暖家园 的邀请）";
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			shareText = null;
		}
		return shareText;
	}

	/**
	 * Null gives just the current milliseconds; any other value gets them appended, for example
	 * webpage followed by the millisecond count. Requests made in different milliseconds therefore
	 * get different transactions.
	 */
	private String appendTimestamp(String value) {
		if (value == null)
			return String.valueOf(System.currentTimeMillis());
		return value + System.currentTimeMillis();
	}

	interface BitmapCallback {
		void onBitmapLoaded(Bitmap bitmap);
	}

	/**
	 * Downloads appKey with the shared ImageLoader. ShareImageLoadListener gets this instance, the
	 * callback, the context and the content, so it can finish the share.
	 */
	private void loadImageThen(BitmapCallback callback, Context context, ShareContent shareContent) {
		if (!isLoading) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(shareContent.appKey, new ShareImageLoadListener(this, callback, context, shareContent));

		} else {
			String message = "正在加载。。。";
			loadingProgress = ProgressDialog.show(context, null, message, true, true);
		}
	}

	/**
	 * Launches ShareActivity with fixed topic content and share type share_topic. The context must
	 * be an Activity, or the cast throws.
	 */
	public static void shareAppTopic(Context context) {
		ShareContent shareContent = new ShareContent();
		shareContent.title = "我已经用乐享APP成功搞出了好多事情，玩了趴梯，组了战队，约了Ta出来，还群嗨了一把！是不是好腻害！" + "  (分享自@乐享)";
		shareContent.text = "叔叔，我不约";
		shareContent.linkUrl = "http://www.shareapp.example";
		ShareActivity.launch((Activity) context, shareContent, "share_topic");
	}

	/**
	 * A valid token parsed from the SSO bundle is saved for currentActivity, shown in a toast and
	 * reported to shareCallback if one is set. An invalid one shows a failure toast that adds the
	 * returned code when present. Cancel and exceptions only show toasts, and every toast needs
	 * currentActivity to have been set by loginWeibo.
	 */
	static class WeiboAuthCallback implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			accessToken = Oauth2AccessToken.parseAccessToken(values);
			String token = values.getString("access_token");
			String userId = values.getString("uid");
			String name = values.getString("userName");

			if (accessToken.isSessionValid()) {
				// 保存 Token
				ShareTokenStore.saveSinaToken(currentActivity, accessToken);
				Toast.makeText(currentActivity, "授权成功", Toast.LENGTH_SHORT).show();

				if (shareCallback != null) {
					shareCallback.onComplete(null);
				}
			} else {
				String code = values.getString("code");
				String tip = "授权失败";
				if (!TextUtils.isEmpty(code)) {
					tip = tip + "\nObtained the code: " + code;
				}
				Toast.makeText(currentActivity, tip, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onCancel() {
			Toast.makeText(currentActivity, "取消授权", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(currentActivity, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Shows a toast on currentActivity for each outcome. onComplete casts the SDK result to
	 * JSONObject, so any other type throws ClassCastException, and passes it to onJsonResult, an
	 * empty hook that QqLoginCallback overrides.
	 */
	static class QqAuthCallback implements IUiListener {

		@Override
		public void onComplete(Object result) {
			Toast.makeText(currentActivity, "授权成功", Toast.LENGTH_SHORT).show();
			onJsonResult((JSONObject) result);
		}

		protected void onJsonResult(JSONObject result) {

		}

		@Override
		public void onError(UiError e) {
			Toast.makeText(currentActivity, "授权失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(currentActivity, "取消授权 ", Toast.LENGTH_SHORT).show();
		}
	}
}
