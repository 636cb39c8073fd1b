package com.apps.zaiwan.share.config;

/**
 * The app's keys at the share and sign-in platforms. getQqWeiboAppId is the Sina Weibo app key and
 * getWebsite its redirect address.
 */
public class AppConfig {

    private static final String WX_APP_ID = "wxzaiwan00000001";
    private static final String WX_APP_SECRET = "zaiwanwxsecret00000000000000001";
    private static final String QQ_APP_ID = "1100000001";
    private static final String WEIBO_APP_KEY = "2000000001";
    private static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    public static String getWxAppId() {
        return WX_APP_ID;
    }

    public static String getWxAppSecret() {
        return WX_APP_SECRET;
    }

    public static String getQqAppId() {
        return QQ_APP_ID;
    }

    public static String getQqWeiboAppId() {
        return WEIBO_APP_KEY;
    }

    public static String getWebsite() {
        return WEIBO_REDIRECT_URL;
    }
}
