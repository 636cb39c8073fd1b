/*
 * Click handler that sends every click on its view to the activity's exit confirmation dialog.
 */
package com.apps.zaiwan.publish.togetherplay;

import android.view.View;

class ActivityClickListener implements View.OnClickListener{
    final TogetherPlayActivity activity;

    ActivityClickListener(TogetherPlayActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.confirmExit();	//确定退出对话框
    }
}
