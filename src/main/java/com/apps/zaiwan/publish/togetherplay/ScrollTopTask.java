package com.apps.zaiwan.publish.togetherplay;

import com.jaltevo.apps.comm.tools.ScreenUtil;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread and hands the work to the UI thread: it hides the input keyboard
 * first, then scrolls the form back to its top.
 */
class ScrollTopTask extends TimerTask {
    final TogetherPlayActivity activity;

    ScrollTopTask(TogetherPlayActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                ScreenUtil.hideKeyboard(activity.themeEdit);//隐藏键盘
                activity.scrollView.scrollTo(0, 0);//滚动到顶部
            }
        });
    }
}
