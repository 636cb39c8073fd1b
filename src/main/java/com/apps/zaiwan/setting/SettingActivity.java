/*
 * Shows the settings screen and routes its rows: feedback, about pages, phone binding, push
 * switch, cache clearing and logout. onCreate looks up every view and attaches its listener
 * through onCancel. onResume then refreshes the cache size through the handler and re-reads the
 * bound phone from preferences, so returning from the bind or unbind screen shows the current
 * state. Helper listener classes in this package reach back into package-private fields such as
 * cacheSizeText and notifyCheckBox, and into logout, ClearCacheTask and showActionSheet. Logout
 * shows a progress dialog that LogoutCallback later closes on the UI thread.
 */
package com.apps.zaiwan.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.apps.common.ui.view.RippleView;
import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.about.AboutActivity;
import com.apps.zaiwan.bindphone.BindActivity;
import com.apps.zaiwan.bindphone.UnbindPhoneActivity;
import com.apps.zaiwan.chat.easemob.chatui.ChatHelper;
import com.apps.zaiwan.feedback.FeedBackActivity;
import com.apps.zaiwan.wanbei.DescWanbeiActivity;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

public class SettingActivity extends PlayingTitleAcitivty {

    private RelativeLayout feedbackLayout;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout clearCacheLayout;
    private RelativeLayout versionLayout;
    /**
     * Package-private so NotifyCheckedListener can change its background image.
     */
    CheckBox notifyCheckBox;
    /**
     * Written by CacheSizeHandler and ClearCacheTask; its text "0KB" is what onClick tests to
     * decide whether the cache is already empty.
     */
    TextView cacheSizeText;
    private TextView versionText;
    private RippleView exitRipple;
    private RelativeLayout aboutWanbeiLayout;

    private RelativeLayout bindPhoneLayout;
    private TextView bindPhoneText;
    /**
     * Phone number from preferences; empty means unbound, which decides both how the row looks and
     * which screen onClick opens.
     */
    private String bindPhone;
    private ImageView bindPhoneArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs here, before onResume, which writes to views this method looks up.
        onCancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The size reaches the label through the handler, which rewrites "0.0KB" as "0KB".
        String cacheSize = ImageOptions.getCacheSize(activity);
        Message msg = new Message();
        msg.obj = cacheSize;
        handler.sendMessage(msg);

        // Re-read on every resume so a number bound or unbound in another screen is both shown and
        // used by onClick.
        bindPhone= PrefsHelper.getString(activity, PrefKeys.USER_PHONE);
        if(!TextUtils.isEmpty(bindPhone)){
            bindPhoneText.setVisibility(View.VISIBLE);
            bindPhoneArrow.setVisibility(View.GONE);
            bindPhoneText.setText(bindPhone);
        }else{
            bindPhoneText.setVisibility(View.GONE);
            bindPhoneArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化各个view
     */
    private void onCancel() {
        feedbackLayout = (RelativeLayout) findViewById(R.id.rl_feedback);
        aboutUsLayout = (RelativeLayout) findViewById(R.id.rl_aboutus);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.rl_clearcache);
        versionLayout = (RelativeLayout) findViewById(R.id.rl_version);
        notifyCheckBox = (CheckBox) findViewById(R.id.cb_notify);
        cacheSizeText = (TextView) findViewById(R.id.tv_cachesize);
        versionText = (TextView) findViewById(R.id.tv_version);
        exitRipple= (RippleView) findViewById(R.id.rv_exit);
        aboutWanbeiLayout = (RelativeLayout) findViewById(R.id.rl_about_wanbei);
        bindPhoneLayout= (RelativeLayout) findViewById(R.id.rl_bind_phone);
        bindPhoneLayout.setOnClickListener(this);
        bindPhone= PrefsHelper.getString(activity, PrefKeys.USER_PHONE);
        bindPhoneText= (TextView) findViewById(R.id.tv_bind_phone_text);
        bindPhoneArrow= (ImageView) findViewById(R.id.iv_bind_phone_arrow);
        // Same show/hide rule as onResume: the number text when one exists, the arrow otherwise.
        if(TextUtils.isEmpty(bindPhone)){
            bindPhoneText.setVisibility(View.GONE);
            bindPhoneArrow.setVisibility(View.VISIBLE);
        }else{
            bindPhoneText.setVisibility(View.VISIBLE);
            bindPhoneArrow.setVisibility(View.GONE);
            bindPhoneText.setText(bindPhone);
        }
        exitRipple.setOnRippleCompleteListener(new LogoutClickListener(SettingActivity.this));
        versionText.setText("v" + ScreenUtil.getVersionName(activity));

        // Only the stored string "2" turns the switch on; a missing or other value leaves it off.
        String pushSwtich = PrefsHelper.getString(activity, PrefKeys.PUSH_SWITCH);
        if ("2".equals(pushSwtich)) {
            notifyCheckBox.setChecked(true);
            notifyCheckBox.setBackgroundResource(R.drawable.switchopen_icon);
        } else {
            notifyCheckBox.setChecked(false);
            notifyCheckBox.setBackgroundResource(R.drawable.switchclose_icon);
        }

        // Attached only after the initial setChecked above, so restoring the saved state does not
        // start or stop push work.
        notifyCheckBox.setOnCheckedChangeListener(new NotifyCheckedListener(SettingActivity.this));

        feedbackLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        aboutWanbeiLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_clearcache://清除缓存

                // Compares against "0KB", the text CacheSizeHandler and ClearCacheTask write, so
                // an empty cache gets only an information dialog.
                if (cacheSizeText.getText().equals("0KB")) {
                    showDialog(null, "已经清空啦", null, null, null, "确定", null);
                } else {
                    showDialog("清除缓存", "是否清除缓存", null, "确定", new ClearCacheConfirmListener(SettingActivity.this), "取消", null);
                }
                break;
            case R.id.rl_feedback://意见反馈
                FeedBackActivity.open(activity, "0");
                break;
            case R.id.rl_aboutus://关于我们
                AboutActivity.start(activity);
                break;
            case R.id.rl_about_wanbei:
                startActivity(new Intent(SettingActivity.this, DescWanbeiActivity.class));
                break;
            case R.id.rl_bind_phone:
                // Uses the bindPhone value last read in onCreate or onResume.
                if(!TextUtils.isEmpty(bindPhone)){//已绑定，解绑
                    UnbindPhoneActivity.start(activity);
                }else{//绑定手机
                    BindActivity.start(activity);
                }
                break;
        }
    }

    /**
     * No title-bar buttons on this screen.
     */
    @Override
    public void setRightButton(RelativeLayout rightShare, Button rightBtn) {

    }

    @Override
    public void setLeftButton(RelativeLayout leftShare, Button leftBtn) {

    }

    @Override
    public Object getTitleData() {
        return getResources().getString(R.string.setting);
    }

    @Override
    public int getTitleLayout() {
        return R.layout.setting_layout;
    }


    public static void launch(Activity activity) {
        ScreenUtil.launchActivity(activity, new Intent(activity, SettingActivity.class));
    }

    /**
     * Clears the image loader's disk cache on a background thread, then on the UI thread shows
     * "0KB" without recomputing the size.
     */
    public class ClearCacheTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... params) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            cacheSizeText.setText("0KB");
        }
    }

    /**
     * Created on the main thread during construction, so handleMessage runs there and may touch
     * views.
     */
    Handler handler = new CacheSizeHandler(SettingActivity.this);

    /**
     * Shows a progress dialog that touching outside cannot dismiss, then logs out of chat;
     * LogoutCallback closes the dialog on success or on error.
     */
    public void logout(){
        ProgressDialog pd = new ProgressDialog(this);
        String st = getResources().getString(R.string.Are_logged_out);
        pd.setMessage(st);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        //unbind deviceTokens
        ChatHelper.getInstance().logout(true, new LogoutCallback(SettingActivity.this,pd));

    }
}
