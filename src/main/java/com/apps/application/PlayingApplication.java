package com.apps.application;

import com.apps.zaiwan.chat.easemob.chatui.ChatHelper;
import com.apps.zaiwan.share.auth.WeixinAuth;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.service.BasePlayingApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: points the app at its server, starts the image loader and the chat helper, and
 * keeps the chat account of the user who logged in.
 */
public class PlayingApplication extends BasePlayingApplication {

    public static String nickName = "";

    private String userId;
    private String password;

    public static PlayingApplication getInstance() {
        return (PlayingApplication) BasePlayingApplication.getInstance();
    }

    @Override
    public void onCreate() {
        // The setting: a system property points the app (and its WeChat token request) at another
        // server before any screen loads.
        String server = System.getProperty("zaiwan.server");
        if (server != null && server.length() > 0) {
            ServerConfig.BASE_URL = server;
            WeixinAuth.ACCESS_TOKEN_URL = server + "/sns/oauth2/access_token";
        }
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ChatHelper.getInstance().init(this);
    }

    public String getChatUserId() {
        return userId;
    }

    public String getChatPassword() {
        return password;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
