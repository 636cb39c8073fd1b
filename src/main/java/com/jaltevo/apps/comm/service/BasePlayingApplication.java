/*
 * Keeps process-wide static handles to the application and its context, set in onCreate, and
 * passes the application to HttpRequestHelper.init at startup. It also holds a static active flag
 * and a single ActiveListener slot. Setting the flag and dispatching to the listener are separate
 * calls, so callers that want both must make both.
 */
package com.jaltevo.apps.comm.service;

import android.app.Application;
import android.content.Context;

import com.jaltevo.apps.comm.request.HttpRequestHelper;
import com.jaltevo.apps.comm.tools.Logger;
import com.sina.weibo.sdk.utils.LogUtil;

public class BasePlayingApplication extends Application {

    private static Context appContext;
    private static BasePlayingApplication instance;


    /**
     * Returns null until onCreate has run, as does getInstance.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static BasePlayingApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();
        instance = this;
        HttpRequestHelper.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.log("Application onTerminate.");

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    protected void setAppId(String appId) {
        this.appId = appId;
        Logger.log("Application setAppId.");
    }

    private String appId = "";
    private static boolean active = false;

    public static boolean isActive() {
        LogUtil.i("ldebug", "isActive: " + active);
        return active;
    }

    public static void setActive(boolean active) {
        LogUtil.i("ldebug", "setActive: " + active);
        BasePlayingApplication.active = active;
    }

    /**
     * Only one listener is kept. setListener replaces any earlier one, and both dispatch methods
     * do nothing while the slot is null.
     */
    private static ActiveListener listener = null;

    public interface ActiveListener {
        void onActive();
        void onInactive();
    }

    public static void setListener(ActiveListener listener) {
        BasePlayingApplication.listener = listener;
    }

    public static void dispatchActive() {
        if (listener != null) {
            listener.onActive();
        }
    }

    public static void dispatchInactive() {
        if (listener != null) {
            listener.onInactive();
        }
    }
}
