/*
 * Base activity that layers shared services over FragmentActivity. It builds alert, list, progress
 * and custom dialogs, keeping one ProgressDialog and one custom Dialog for reuse, and
 * releaseDialogs drops them from onDestroy. onLoadStart and onLoadEnd register and unregister
 * exitReceiver for EXIT_ACTION, and sendExitBroadcast sends that action. onResume and onStop keep
 * the shared active flag in BasePlayingApplication: a resume that finds the flag false marks it
 * active, dispatches the change and requests the login bonus for a stored user. StatService is
 * told of every pause and resume.
 */
package com.apps.common.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.a.ae;
import com.apps.application.PlayingApplication;
import com.apps.common.model.EventBusBean;
import com.apps.common.ui.activity.callbacks.LoadingCallbacks;
import com.apps.zaiwan.findskill.model.SignBean;
import com.baidu.mobstat.StatService;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.data.PrefsHelper;
import com.jaltevo.apps.comm.service.BasePlayingApplication;
import com.jaltevo.apps.comm.tools.ClickGuard;
import com.jaltevo.apps.comm.tools.Logger;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.Map;

public class PlayingActivity extends FragmentActivity implements View.OnClickListener, LoadingCallbacks {

    View rootView;

    public AlertDialog.Builder dialogBuilder;

    public Dialog dialog;

    public Activity activity;
    protected Context context;
    protected PlayingApplication application;
    protected LoadingCallbacks callback;
    protected boolean destroyed = false;
    private static final String EXIT_ACTION = "com.babytree.apps.lama.exit";
    public static String LOGIN_BONUS_URL = ServerConfig.BASE_URL + "/user/loginbonus.json";
    protected BroadcastReceiver exitReceiver = new FinishActivityReceiver(this);
    private ProgressDialog progressDialog;
    TextView titleText;
    TextView subtitleText;
    ImageView iconView;
    TextView rightText;

    EventBusBean eventBean;
    RelativeLayout titleLayout;


    /**
     * A non-null view takes the place of the message, which is then ignored, and an empty title is
     * not set. A new builder is made on every call, so dialogBuilder holds only the latest one.
     */
    public void showDialog(String title, String message, View view, String positiveText, DialogInterface.OnClickListener clickListener, String negativeText, DialogInterface.OnClickListener cancelClickListener) {
        dialogBuilder = null;
        dialogBuilder = new AlertDialog.Builder(this);
        if (!TextUtils.isEmpty(title)) {
            dialogBuilder.setTitle(title);
        }
        if (view != null) {
            dialogBuilder.setView(view);
        } else if (!TextUtils.isEmpty(message)) {
            dialogBuilder.setMessage(message);
        }
        dialogBuilder.setPositiveButton(positiveText, clickListener);
        dialogBuilder.setNegativeButton(negativeText, cancelClickListener);
        dialogBuilder.setCancelable(true);
        dialogBuilder.show();
    }

    protected void showListDialog(String title, String[] listItems, DialogInterface.OnClickListener listener) {
        dialogBuilder = null;
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(title);
        dialogBuilder.setItems(listItems, listener);
        dialogBuilder.setCancelable(true);
        dialogBuilder.show();
    }
    /**
     * Same as showListDialog, except that whether the dialog can be cancelled follows the
     * cancelable argument.
     */
    protected void showListDialogCancelable(String title, String[] listItems, DialogInterface.OnClickListener listener, boolean cancelable) {
        dialogBuilder = null;
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(title);
        dialogBuilder.setItems(listItems, listener);
        dialogBuilder.setCancelable(cancelable);
        dialogBuilder.show();
    }

    /**
     * One ProgressDialog is created lazily and reused, so a call while it is showing only changes
     * its message. Any exception from creating or showing it is printed and swallowed.
     */
    public void showProgress(String message) {
        try {
            if (progressDialog == null)
                progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing())
                progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void showProgressCancelable(String message,boolean flag) {
        try {
            if (progressDialog == null)
                progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(flag);
            if (!progressDialog.isShowing())
                progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The same Dialog is reused across calls; each call replaces its content view and shows it
     * again.
     */
    public void onCreateCustomDialog(View view) {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialog);
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void showLoading() {
        showProgress("加载数据中...");
    }
    public void showLoadingCancelable(boolean flag) {
        showProgressCancelable("加载数据中...",flag);
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reads the USER_ID preference, not USER_TOKEN. TextUtils.isEmpty is also true for null, so a
     * missing value yields "" rather than null.
     */
    public String getUserToken() {
        return !TextUtils.isEmpty(PrefsHelper.getString(activity, PrefKeys.USER_ID)) ? PrefsHelper.getString(activity, PrefKeys.USER_ID) : "";
    }

    /**
     * hideProgress runs before the reference is dropped, so a progress dialog that is showing gets
     * dismissed rather than just forgotten.
     */
    protected void releaseDialogs() {
        hideProgress();
        if (progressDialog != null)
            progressDialog = null;
        if (dialogBuilder != null)
            dialogBuilder = null;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        activity = this;
        context = this;
        // callback.onLoadStart here, and callback.onLoadEnd in onDestroy, run only when callback
        // is non-null; this class does not assign it.
        if (this.callback != null) {
            this.callback.onLoadStart();
        }

    }

    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (this.callback != null) {
            this.callback.onLoadEnd();
        }

        releaseDialogs();
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isRapidClick()) return;

    }

    // Finishes this activity when the exit broadcast arrives
    public void onLoadStart() {
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(EXIT_ACTION);
        registerReceiver(this.exitReceiver, localIntentFilter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * that exception is caught and printed, so calling this without a prior onLoadStart does not
     * crash.
     */
    public void onLoadEnd() {
        if (this.exitReceiver != null) {
            try {
                unregisterReceiver(this.exitReceiver);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Sent as a normal broadcast, so it reaches every receiver registered for EXIT_ACTION,
     * including those of other open screens that called onLoadStart.
     */
    protected void sendExitBroadcast() {
        Intent localIntent = new Intent();
        localIntent.setAction(EXIT_ACTION);
        sendBroadcast(localIntent);
    }

    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Only a resume that finds the flag false passes this check, which follows an onStop where
        // ScreenUtil reported the app out of the foreground; otherwise neither the dispatch nor
        // the bonus request repeats.
        if (!BasePlayingApplication.isActive()) {
            BasePlayingApplication.setActive(true);
            BasePlayingApplication.dispatchActive();
            requestLoginBonus();
            // requestLoginBonus reads bonusPending before this line runs, so if the flag had been
            // cleared, the request is skipped this time and made on the next activation.
            bonusPending = true;

        }
    }

    protected void onStop() {
        super.onStop();
        // ScreenUtil decides whether the app is still in front; only when it is not does the
        // shared flag go false, which arms the check in onResume.
        if (!ScreenUtil.isAppOnForeground(this.activity)) {
            BasePlayingApplication.setActive(false);
            BasePlayingApplication.dispatchInactive();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.log("requestCode: " + requestCode + "  resultCode: " + resultCode + "data: " + data);
    }

    /**
     * Despite its name, this opens no sheet: it removes the stored user id, profile fields, token
     * and admin flag from preferences.
     */
    public void showActionSheet() {
        PrefsHelper.remove(this, PrefKeys.USER_ID,
                PrefKeys.NICKNAME,
                PrefKeys.HEAD_URI,
                PrefKeys.SCHOOL,
                PrefKeys.INTRODUCE,
                PrefKeys.SCHOOL_CODE,
                PrefKeys.SEX,
                PrefKeys.USER_TOKEN,
                PrefKeys.INTRODUCE,
                PrefKeys.IS_ADMIN);
    }
    public boolean bonusPending = true;

    public void requestLoginBonus() {
        // Requires bonusPending and a stored USER_ID. The request carries that id under
        // RequestKeys.USER_ID and passes SignBean.class along with the SignInResultCallback.
        if (bonusPending && !TextUtils.isEmpty(PrefsHelper.getString(activity, PrefKeys.USER_ID))) {
            Map<String, String> map = new HashMap<String, String>();
            map.put(RequestKeys.USER_ID, PrefsHelper.getString(activity, PrefKeys.USER_ID));
            ae.a().a(LOGIN_BONUS_URL, map, new SignInResultCallback(this), SignBean.class);
        }

    }
}
