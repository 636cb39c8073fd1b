package com.apps.zaiwan.groupplay;

import android.view.View;

/**
 * 
 * 关闭报名
 */
class LayoutCloseListener implements View.OnClickListener {
     /**
      * Same close confirmation as ButtonCloseListener, opened by tapping the surrounding layout.
      */
     final ControllGroupActivity activity;
     LayoutCloseListener(ControllGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without the close button on show this area is just the way back.
        if (activity.closeButton.getVisibility() != View.VISIBLE) {
            activity.finish();
            return;
        }
        activity.showDialog("提示", "是否关闭报名?", null, "是", new CloseSignUpListener(this), "否", new DismissDialogListener(this));
    }
}
