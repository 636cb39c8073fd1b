/*
 * Click listener for the sign dialog's tv_sign text. It hides the three text views and swaps the
 * title layout background to sign_instruct_icon. It reaches these through activity fields that
 * SignInResultCallback assigned before attaching it.
 */
package com.apps.common.ui.activity;

import android.view.View;

import com.zw.apps.zaiwan.R;

class SignDialogCloseListener implements View.OnClickListener {

    final SignInResultCallback owner;

    SignDialogCloseListener(SignInResultCallback owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        owner.activity.rightText.setVisibility(View.GONE);
        owner.activity.titleLayout.setBackgroundResource(R.drawable.sign_instruct_icon);
        owner.activity.titleText.setVisibility(View.GONE);
        owner.activity.subtitleText.setVisibility(View.GONE);
    }
}
