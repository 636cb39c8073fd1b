/*
 * Runs the confirmed close sign-up request. It sets the activity's request type, shows a
 * cancelable loader, picks the endpoint and response class by the role string, and then dismisses
 * the dialog.
 */
package com.apps.zaiwan.groupplay;

import android.content.DialogInterface;

import com.apps.zaiwan.groupplay.model.CloseBean;
import com.apps.zaiwan.order.model.OrderBean;

class CloseConfirmListener implements DialogInterface.OnClickListener {
    final ButtonCloseListener owner;

    CloseConfirmListener(ButtonCloseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.requestType = "close_sign_up";//此处判断需要区分身份
        owner.activity.showLoadingCancelable(true);
        // Role "3" posts to groupCloseUrl and parses a CloseBean, while role "1" posts to
        // disableSkillUrl and parses an OrderBean; any other role sends no request.
        if(owner.activity.isRole.equals("3")){
            owner.activity.requestData(owner.activity.requestType, owner.activity.groupCloseUrl, CloseBean.class);
        } else if (owner.activity.isRole.equals("1")){
            owner.activity.requestData(owner.activity.requestType, owner.activity.disableSkillUrl, OrderBean.class);
        }
        dialog.dismiss();
    }
}
