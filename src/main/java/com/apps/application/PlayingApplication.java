package com.apps.application;

import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.service.BasePlayingApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: points the app at its server, starts the image loader, and keeps the chat
 * account of the user who logged in.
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
        // The setting: a system property overrides the server address before any screen loads.
        String server = System.getProperty("zaiwan.server");
        if (server != null && server.length() > 0) {
            ServerConfig.BASE_URL = server;
        }
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
