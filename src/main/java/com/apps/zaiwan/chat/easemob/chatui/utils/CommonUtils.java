package com.apps.zaiwan.chat.easemob.chatui.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.jaltevo.apps.comm.tools.ScreenUtil;

import java.util.List;

public class CommonUtils {

    public static boolean isNetWorkConnected(Context context) {
        return ScreenUtil.isNetworkConnected(context);
    }

    /** The class name of the activity on top of the app's task, or "" when there is none. */
    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
            return tasks.get(0).topActivity.getClassName();
        }
        return "";
    }
}
