/*
 * Submit handler for the comment screen's ripple button. When the animation ends it warns that no
 * star was picked, or else sends the comment. The request's parameters come from
 * CommentActivity.buildParams, and the parsed CommentBean goes to onRequestSuccess.
 */
package com.apps.zaiwan.comment;

import android.widget.Toast;

import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.comment.model.CommentBean;
import com.zw.apps.zaiwan.R;

class CommentRippleListener implements RippleView.RippleCompleteListener {
    final CommentActivity activity;

    CommentRippleListener(CommentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRippleComplete(RippleView rippleView) {
        if(activity.starCount < 1){
            Toast.makeText(activity.activity, activity.getResources().getString(R.string.nocomentstart), Toast.LENGTH_SHORT).show();
        }else{
            // The empty tag is fine because CommentActivity's callbacks do not branch on it.
            activity.sendRequest("", CommentActivity.COMMENT_URL, CommentBean.class);
        }
    }
}
