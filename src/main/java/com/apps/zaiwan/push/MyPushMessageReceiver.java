/*
 * Handles the Baidu push service callbacks for the app. A pass-through message reaching onMessage
 * is parsed with Gson into a PushBean. Its type (0 home, 1 course detail, 2 web page) picks a
 * helper that builds an explicit Intent and posts a system notification through showNotification.
 * A tap on a push notification reaches onNotificationClicked, which reads the same type key from
 * the custom-content JSON and starts the matching activity directly. The fields intent and
 * notificationManager are shared by these paths and overwritten on each call; the notification
 * helpers need notificationManager, which onMessage assigns before calling them. The bind, unbind
 * and tag callbacks only format their arguments into a text, and some of them log it.
 */
package com.apps.zaiwan.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.apps.common.ui.activity.PlayingWebviewActivity;
import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.push.model.PushBean;
import com.apps.zaiwan.wellcome.WellcomeActivity;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.Gson;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.util.NumberUtils;
import com.jaltevo.apps.comm.util.PrefsHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.zw.apps.zaiwan.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver： onBind处理startWork返回值；
 * onMessage用来接收透传消息； onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationArrived、 onNotificationClicked是通知到达和点击的回调； onUnbind
 * (stopWork接口的返回值)是stopWork的回调；
 */
public class MyPushMessageReceiver extends PushMessageReceiver {
    /** TAG to Log */
    public static final String TAG = MyPushMessageReceiver.class.getSimpleName();
    public static final String APP_NAME       = "zaiwan";
    /**
     * Replaced by every show and start helper before use, so it only ever holds the Intent for the
     * most recent message or click.
     */
    public              Intent intent;
    /**
     * Assigned and read only by showLegacyNotification.
     */
    private Notification      notification;
    private PendingIntent     pendingIntent;
    /**
     * Assigned at the start of onMessage; showNotification and showLegacyNotification call notify
     * on it, so they depend on onMessage having run on this instance first.
     */
    protected NotificationManager notificationManager;

    /**
     * 绑定请求的结果通过onBind返回。
     * 
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id。errorCode非0时为null
     * @param userId
     *            应用user id。errorCode非0时为null
     * @param channelId
     *            应用channel id。errorCode非0时为null
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId,
        String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId="
            + userId + " channelId=" + channelId + " requestId=" + requestId;
    }

    /**
     * 接收透传消息的函数。
     * 
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        notificationManager = (NotificationManager) context
            .getSystemService(Context.NOTIFICATION_SERVICE);
        // A null or empty message is ignored, so no notification is posted.
        if (!TextUtils.isEmpty(message)) {
            try {
                // Malformed JSON makes Gson throw, and the catch below handles it, so nothing is
                // shown.
                PushBean data = new Gson().fromJson(message, PushBean.class);
                // The switch below handles only 0, 1 and 2; any other type value matches no case
                // and posts nothing.
                int type = NumberUtils
                    .toInt(data.getType(), 0);//0:首页    1.课程详情        2:网页
                // Used as both the notification id and the PendingIntent request code, so a later
                // message with the same id replaces the earlier notification and its tap target
                // instead of adding a second one.
                int notiftid = NumberUtils.toInt(data.getNotiftid(), 0);
                switch (type) {
                    case 0:
                        showHomeNotification(context, data.getTitle(), data.getContent(), notiftid);
                        break;
                    case 1:
                        // Unlike the click path, rsid and isrole are not checked here, so null
                        // values go into the Intent extras as they are.
                        showCourseNotification(context, data.getTitle(), data.getContent(), notiftid,
                            data.getRsid(), data.getIsrole());
                        break;
                    case 2:
                        showWebNotification(context, data.getTitle(), data.getContent(), notiftid,
                            data.getUrl());
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收通知点击的函数。
     * 
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description,
        String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\"" + description
            + "\" customContent=" + customContentString;

        // Without custom content a click opens nothing from this receiver.
        if (!TextUtils.isEmpty(customContentString)) {
            try {
                JSONObject customJson = new JSONObject(customContentString);
                String type;
                // isNull covers both a missing key and an explicit JSON null; either case returns
                // without starting any activity.
                if (!customJson.isNull("type")) {
                    type = customJson.getString("type");
                }else {
                    return;
                }
                // Types are compared as strings, so {"type":"1","rsid":"12","isrole":"0"} opens
                // course 12, while a numeric 1 in the JSON is first turned to "1" by getString and
                // also matches.
                if ("1".equals(type)) {
                    String rsid = null;
                    if (!customJson.isNull("rsid")) {
                        rsid = customJson.getString("rsid");
                    }
                    String isrole = null;
                    if (!customJson.isNull("isrole")) {
                        isrole = customJson.getString("isrole");
                    }
                    // Both values are required; if either is missing or empty, the course screen
                    // is not opened.
                    if (!TextUtils.isEmpty(rsid) && !TextUtils.isEmpty(isrole)) {
                        startCourseDetail(context, rsid, isrole);
                    }

                } else if ("2".equals(type)) {
                    String url = null;
                    if (!customJson.isNull("url")) {
                        url = customJson.getString("url");
                    }
                    // A missing or empty url leaves the click with no effect.
                    if (!TextUtils.isEmpty(url)) {
                        startWebActivity(context, url);
                    }
                } else if ("0".equals(type)) {
                    startHomeActivity(context);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 接收通知到达的函数。
     * 
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title, String description,
        String customContentString) {
        String notifyString = "onNotificationArrived  title=\"" + title + "\" description=\""
            + description + "\" customContent=" + customContentString;
        Log.d(TAG, notifyString);

        // 自定义内容获取方式，mykey对应通知推送时自定义内容中设置的键
        if (!TextUtils.isEmpty(customContentString)) {
            try {
                JSONObject customJson = new JSONObject(customContentString);
                String myvalue;
                // The isNull guard is needed because getString throws JSONException for a missing
                // key.
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * setTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags,
        List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + sucessTags
            + " failTags=" + failTags + " requestId=" + requestId;
    }

    /**
     * delTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags,
        List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + sucessTags
            + " failTags=" + failTags + " requestId=" + requestId;
        Log.d(TAG, responseString);
    }

    /**
     * listTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param tags
     *            当前应用设置的所有tag。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
        Log.d(TAG, responseString);
    }

    /**
     * PushManager.stopWork() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
        Log.d(TAG, responseString);
    }

    /**
     * Builds an expandable notification with BigTextStyle, so long text shows in full when the
     * notification is pulled down. Tapping it fires the given Intent through a PendingIntent keyed
     * by nid. FLAG_UPDATE_CURRENT makes a repeat with the same nid carry the new extras rather
     * than the stale ones.
     */
    private void showNotification(Context context, String contentTitle,
                                  String contentText, int nid, Intent intent) {
        // Decodes the app's notification drawable synchronously at a 144x144 target; loadBitmap
        // returns null on failure, and the notification is still built with that value.
        Bitmap bitmap = loadBitmap(
            "drawable://" + R.drawable.icon_notification, 144, 144);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(contentText);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
            context.getApplicationContext())
            // 设置状态栏中的小图片
            .setSmallIcon(R.drawable.icon)
            // 设置默认的标题
            .setContentTitle(contentTitle).setContentText(contentText)
            .setPriority(Notification.PRIORITY_DEFAULT)
            // 设置下拉显示的大图标
            .setLargeIcon(bitmap)
            .setStyle(bigTextStyle)
            // 状态栏滚动显示的消息
            .setTicker(contentText)
            // 点击跳转设置
            .setContentIntent(
                PendingIntent.getActivity(context.getApplicationContext(), nid,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT))
            // 点击后取消
            .setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        // The same nid replaces an existing notification from this app with that id.
        notificationManager.notify(nid, builder.build());
    }
    private static final String DRAWABLE_PREFIX = "drawable://";
    /**
     * load bitmap
     */
    public Bitmap loadBitmap(String imgUrl, int width, int height) {
        Bitmap bitmap = null;
        ImageSize targetSize = null;
        if (!(width == 0 || height == 0)) {
            targetSize = new ImageSize(width, height);
        }
        // Passing zeros sets no placeholder images, which has no effect for a synchronous load
        // anyway.
        DisplayImageOptions options = buildDisplayOptions(0, 0, 0);
        try {
            bitmap = ImageLoader.getInstance().loadImageSync(imgUrl, targetSize, options);
        } catch (Throwable e) {
            Log.e(TAG, "loadImageSync e[" + e + "]");
        }
        return bitmap;
    }
    /**
     * Enables memory and disk caching with EXIF rotation, EXACTLY scaling and RGB_565 decoding at
     * 2 bytes per pixel; a 144x144 icon takes 144*144*2 = 41472 bytes. Each placeholder resource
     * id is applied only when it is non-zero, so 0 means none.
     */
    public static DisplayImageOptions buildDisplayOptions(int loadingPic,
                                                int emptyUriPic, int errorPic) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true);
        if (loadingPic != 0) {
            builder.showImageOnLoading(loadingPic);
        }
        if (emptyUriPic != 0) {
            builder.showImageForEmptyUri(emptyUriPic);
        }
        if (errorPic != 0) {
            builder.showImageOnFail(errorPic);
        }

        return builder.build();
    }
    /**
     * Builds a notification with the older field-based Notification API. The PendingIntent uses
     * request code 0 and no flags, so an existing PendingIntent for an equal Intent is returned
     * unchanged; equality ignores extras.
     */
    public void showLegacyNotification(Context context,
                                          String tickerText, String contentText, int nid, Intent intent) {
        notification = new Notification();

        // 设置通知的事件消息
        CharSequence contentTitle = tickerText; // 通知栏标题
        CharSequence contentText_1 = contentText; // 通知栏内容

        long when = System.currentTimeMillis();

        notification.icon = R.drawable.icon;
        notification.tickerText = tickerText;

        notification.when = when;

        // 用户点击后通知即被清除
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Sound only; unlike showNotification, this path does not vibrate.
        notification.defaults = Notification.DEFAULT_SOUND;

        Intent notificationIntent = intent;
        pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0,
            notificationIntent, 0);
        notification.setLatestEventInfo(context, contentTitle, contentText_1,
            pendingIntent);

        // 把Notification传递给NotificationManager

        notificationManager.notify(nid, notification);

    }

    /**
     * Uses the MAIN and LAUNCHER pair aimed at WellcomeActivity so a tap behaves like the launcher
     * icon. RESET_TASK_IF_NEEDED brings an existing app task forward in its launch state, and
     * NEW_TASK is required to start from outside an activity.
     */
    private void showHomeNotification(Context context, String contentTitle,
                                 String contentText, int notificationId) {
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, WellcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        showNotification(context, contentTitle, contentText, notificationId, intent);
    }

    private void showCourseNotification(Context context, String contentTitle,
                                 String contentText, int notificationId, String rsId, String isRole) {

        // setClass makes the Intent explicit, so the component alone decides the target; the
        // settings action only stays in the Intent and takes part in PendingIntent equality.
        intent = new Intent(Settings.ACTION_SETTINGS);
        intent.setClass(context, CourseDetailActivity.class);
        // These extras, including the stored user id, must match the keys startCourseDetail sets,
        // so CourseDetailActivity reads the same data whether opened from this notification or
        // from a click callback.
        intent.putExtra(CourseDetailActivity.courseIdExtra, rsId);
        intent.putExtra("isRole", isRole);
        intent.putExtra(CourseDetailActivity.pushExtra, true);
        String userId = PrefsHelper.getString(context, PrefKeys.USER_ID);
        intent.putExtra("userid", userId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        showNotification(context, contentTitle, contentText, notificationId, intent);
    }

    private void showWebNotification(Context context, String contentTitle,
                                          String contentText, int notificationId, String url){
        // Same pattern as the course notification: the explicit class overrides the action, and
        // "ispush" marks the web screen as opened from a push.
        intent = new Intent(Settings.ACTION_SETTINGS);
        intent.setClass(context, PlayingWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("ispush", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        showNotification(context, contentTitle, contentText, notificationId, intent);
    }

    /**
     * Starts the home screen at once, with the same Intent as showHomeNotification; NEW_TASK is
     * mandatory because the receiver's context is not an Activity.
     */
    private void startHomeActivity(Context context){
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, WellcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    /**
     * Mirrors showCourseNotification but starts the activity directly; keep its extras in step
     * with that method.
     */
    private void startCourseDetail(Context context, String rsId, String isRole){
        intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra(CourseDetailActivity.courseIdExtra, rsId);
        intent.putExtra("isRole", isRole);
        intent.putExtra(CourseDetailActivity.pushExtra, true);
        String userId = PrefsHelper.getString(context, PrefKeys.USER_ID);
        intent.putExtra("userid", userId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Direct-start twin of showWebNotification with the same "url" and "ispush" extras.
     */
    private void startWebActivity(Context context, String url){
        intent = new Intent(context, PlayingWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("ispush", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
