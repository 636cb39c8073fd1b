/*
 * Handles a tap on the close sign-up button by asking the activity for a yes/no dialog whose two
 * answers go to the confirm and cancel listeners.
 */
package com.apps.zaiwan.groupplay;

import android.view.View;

/**
* 
* 关闭报名
*/
class ButtonCloseListener implements View.OnClickListener {
     final ControllGroupActivity activity;

    ButtonCloseListener(ControllGroupActivity activity) {
        this.activity = activity;
    }

    @Override
     public void onClick( View v) {
        activity.showDialog("提示", "是否关闭报名?", null, "是", new CloseConfirmListener(this), "否", new CloseCancelListener(this));
    }
}
