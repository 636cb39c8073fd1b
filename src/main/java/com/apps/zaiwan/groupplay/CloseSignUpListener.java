package com.apps.zaiwan.groupplay;

import android.content.DialogInterface;

import com.apps.zaiwan.groupplay.model.CloseBean;
import com.apps.zaiwan.order.model.OrderBean;

/**
 * 关闭报名
 */
class CloseSignUpListener implements DialogInterface.OnClickListener {
    final LayoutCloseListener listener;

    CloseSignUpListener(LayoutCloseListener layoutcloselistener) {
        listener = layoutcloselistener;
    }

    /**
     * On click, the request type is stored on the activity and passed to requestData, a cancelable
     * loading indicator is shown, and the dialog is dismissed.
     */
    public void onClick(DialogInterface dialog, int which) {
        listener.activity.requestType = "close_sign_up";
        listener.activity.showLoadingCancelable(true);
        // As CloseConfirmListener: role "3" closes through groupCloseUrl, "1" through disableSkillUrl.
        if (listener.activity.isRole.equals("3")) {
            listener.activity.requestData(listener.activity.requestType, listener.activity.groupCloseUrl, CloseBean.class);
        } else if (listener.activity.isRole.equals("1")) {
            listener.activity.requestData(listener.activity.requestType, listener.activity.disableSkillUrl, OrderBean.class);
        }
        dialog.dismiss();
    }
}
