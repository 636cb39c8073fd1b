/*
 * Final step of publishing a skill: takes the PublishPlayBean passed in a bundle and lets the user
 * enter a duration, an amount, a pay type (1 for 玩贝, 2 for 元) and a location from the Baidu
 * LocationClient. The next button validates the input and writes the bean to "publish_info_table",
 * inserting a new row or updating the one keyed by dbId. It then sends a local "publish_start"
 * broadcast, starts PublishService with that id and closes the whole flow. Back and the title's
 * right button instead hand the unfinished bean back to the previous step through saveAndFinish.
 * The static instance lets other steps reach this screen, and the static lastLocation is reset in
 * onStop.
 */
package com.apps.zaiwan.publish.skill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.common.database.TableDao;
import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.apps.common.ui.view.RippleView;
import com.apps.common.util.TextWatchers;
import com.apps.zaiwan.publish.category.CategoryActivity;
import com.apps.zaiwan.publish.ctr.PublishService;
import com.apps.zaiwan.publish.mode.PublishPlayBean;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.util.NumberUtils;
import com.jaltevo.apps.comm.util.PrefsHelper;
import com.zw.apps.zaiwan.R;

import java.util.List;

public class PublishSkillFourActivity extends PlayingTitleAcitivty {
    private PublishPlayBean skillBean;

    private EditText timeInput;
    private EditText priceInput;

    private TextView locationView;
    private RippleView nextRipple;

    LocationClient locationClient;

    /**
     * Static, so it is shared by every instance. Null means the next location callback is
     * accepted; it is cleared on a retry click and in onStop.
     */
    static BDLocation lastLocation = null;

    private TextView wanbeiView;
    private TextView cashView;
    private TextView coinView;
    /**
     * Address text of the accepted location; it stays empty until a fix arrives. areaPoi holds
     * "latitude,longitude".
     */
    private String area = "";
    private String areaPoi;
    /**
     * 1 is 玩贝 and 2 is 元; it decides whether the amount is stored as price or as cash.
     */
    private int payType = 1;
    private boolean editSkill = false;

    /**
     * Shared by both input watchers and never set back to true here, so the over-length toast
     * shows at most once per screen instance.
     */
    private boolean canWarnLength = true;

    private static PublishSkillFourActivity instance;
    public LocationReceiver locationListener;
    private TableDao dbHelper;
    /**
     * Zero means this screen has not stored the bean yet; the first publish sets it to the current
     * time in milliseconds.
     */
    private long dbId = 0l;

    /**
     * Returns the last created screen until it is destroyed; otherwise a bare object made with new.
     */
    public static PublishSkillFourActivity onCancel(){
        if(instance == null){
            instance = new PublishSkillFourActivity();
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so that onCancel() from other steps finds this screen; onDestroy clears it
        // only while it still points here.
        instance = this;
        Bundle b = getIntent().getBundleExtra("skill_bundle");
        // The intent must carry "skill_bundle" holding the bean and the edit flag, as start()
        // writes them.
        skillBean = b.getParcelable("skill_bean");
        editSkill = b.getBoolean("edit_skill", false);
        initViews();
        dbHelper = new TableDao(activity);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        getTitleTextView().setBackgroundColor(Color.TRANSPARENT);
        priceInput = (EditText) findViewById(R.id.edit_price);
        timeInput = (EditText) findViewById(R.id.edit_time);
        locationView = (TextView) findViewById(R.id.tv_select_location);
        locationView.setOnClickListener(this);
        nextRipple = (RippleView) findViewById(R.id.rv_next);
        nextRipple.setOnRippleCompleteListener(new NextClickListener());
        wanbeiView = (TextView) findViewById(R.id.tv_pay_wanbei);
        cashView = (TextView) findViewById(R.id.tv_pay_cash);
        coinView = (TextView) findViewById(R.id.tv_playing_coin);
        wanbeiView.setOnClickListener(this);
        cashView.setOnClickListener(this);
        // Both fields are limited to 9 characters and have a leading zero stripped by
        // TextLimitWatcher.
        priceInput.addTextChangedListener(new TextLimitWatcher(9, priceInput));
        timeInput.addTextChangedListener(new TextLimitWatcher(9, timeInput));
        startLocating();
        if (!TextUtils.isEmpty(skillBean.getPrice())) {
            priceInput.setText(skillBean.getPrice());
        }
        if (!TextUtils.isEmpty(skillBean.getTime_length())) {// 时长
            timeInput.setText(skillBean.getTime_length());
        }
        // selectPayType clears the amount field, which wipes the price set above. The branches
        // below refill it to match the pay type: paytype2 "2" with cash "30" shows 30 with the
        // unit 元.
        if (!TextUtils.isEmpty(skillBean.getPaytype2())) {// 账户类型(1:玩呗,2:人民币)
            payType = Integer.parseInt(skillBean.getPaytype2());
            selectPayType(Integer.parseInt(skillBean.getPaytype2()));
        }

        // With no stored pay type, payType keeps its default of 1, so the price is shown in 玩贝.
        if(payType == 1){// 玩呗
            if (!TextUtils.isEmpty(skillBean.getPrice())) {// 价格
                priceInput.setText(skillBean.getPrice());
            }
            coinView.setText("玩贝");
        }
        else if(payType == 2){// 人民币
            if (!TextUtils.isEmpty(skillBean.getCash())) {
                priceInput.setText(skillBean.getCash());
            }
            coinView.setText("元");
        }
    }

    /**
     * Sends a local "publish_start" broadcast carrying the database id, the bean's own id when it
     * already has one, and publish type 1007, the same type passed to PublishService.
     */
    private void isNotShown(String id){
        Intent intent = new Intent();
        intent.setAction("publish_start");
        intent.putExtra("extra_db_id", id);
        if(!TextUtils.isEmpty(skillBean.getId())){
            intent.putExtra("extra_line_id", skillBean.getId());
        }
        intent.putExtra("publish_type", 1007);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * Looks up the row stored under dbId, but only once dbId is non-zero, i.e. after this screen
     * has inserted one. When a row comes back, skillBean is replaced by it and the result is true.
     */
    private boolean loadSavedBean() {
        boolean isLoaded = false;
        if (dbId != 0l) {
            List l = dbHelper.query(PublishPlayBean.class, "publish_info_table", null,
                    new String[]{"db_id"}, new String[]{"" + dbId}, false, null, false, null, null);
            if (l != null) {
                skillBean = (PublishPlayBean) l.get(0);
                if (skillBean != null) {
                    isLoaded = true;
                }
            }
        }
        return isLoaded;
    }

    class NextClickListener implements RippleView.OnRippleCompleteListener {
        @Override
        public void onComplete(RippleView v) {
            switch (v.getId()) {
                case R.id.rv_next:
                    // An empty stored user id stops publishing, shows a toast and closes every
                    // step of the flow.
                    if(TextUtils.isEmpty(PrefsHelper.getString(activity, PrefKeys.USER_ID))){
                        Toast.makeText(activity, "您的账号正在别处登录", Toast.LENGTH_SHORT).show();
                        finishAll();
                        break;
                    }
                    if (TextUtils.isEmpty(timeInput.getText().toString())) {
                        Toast.makeText(activity, "请输入约玩时长", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    else if(NumberUtils.parseNumber(timeInput.getText().toString(), 0)>999999999){
                        Toast.makeText(activity,"约玩时长不能超过999999999小时哦", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // A zero duration is rejected after parsing; leading zeros were already
                    // removed by the watcher, so "0" is the only such input.
                    int length = Integer.parseInt(timeInput.getText().toString());
                    if(length==0){
                        Toast.makeText(activity, "约玩时长不能为0", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    skillBean.setTime_length(length + "");
                    if (TextUtils.isEmpty(priceInput.getText().toString())) {
                        Toast.makeText(activity, "请输入约玩费用", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    skillBean.setPaytype2(payType + "");
                    int price = Integer.parseInt(priceInput.getText().toString());
                    // The amount fills exactly one of the two fields and the other gets "0": pay
                    // type 2 with "50" gives price "0" and cash "50".
                    if (payType == 1) {
                        skillBean.setPrice(price + "");
                        skillBean.setCash("0");
                    } else if (payType == 2) {
                        skillBean.setPrice("0");
                        skillBean.setCash(price + "");
                    }
                    skillBean.setArea(area);
                    skillBean.setArea_poi(areaPoi);
                    skillBean.setIsrole("1");
                    // The progress dialog is shown and hidden around work that runs on this
                    // thread: the database write and the service start.
                    showProgress("发送中...");
                    if (!loadSavedBean()) {// 尚未保存,生成新的db_id
                        // The timestamp becomes the row key and is also what the broadcast and the
                        // service receive to find the row.
                        dbId = System.currentTimeMillis();
                        skillBean.setUploadstatus("1");
                        skillBean.setDb_id(dbId + "");
                        skillBean.setUserid(PrefsHelper.getString(activity,PrefKeys.USER_ID));
                        dbHelper.insert("publish_info_table", skillBean);
                    } else {// 重新发布
                        dbHelper.updateObject("publish_info_table", skillBean, "db_id", dbId + "");
                    }
                    // The broadcast goes out before the service is started, both keyed by the same
                    // dbId.
                    isNotShown(dbId+"");
                    Intent intent = new Intent(activity, PublishService.class);
                    intent.putExtra("extra_publish_type", 1007);
                    intent.putExtra("extra_publish_id", dbId + "");
                    intent.putExtra("edit_skill", editSkill);
                    startService(intent);
                    hideProgress();
                    finishAll();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_select_location:// 城市选择
                // Starts a new fix: the view stays unclickable until a location arrives, and
                // lastLocation is cleared so the next callback is not taken as a repeat.
                locationView.setClickable(false);
                locationView.setText(null);
                lastLocation = null;
                startLocating();
                break;
            case R.id.tv_pay_wanbei://玩呗
                payType = 1;
                selectPayType(payType);
                coinView.setText("玩贝");
                break;
            case R.id.tv_pay_cash:// 人民币
                payType = 2;
                selectPayType(payType);
                coinView.setText("元");
                break;

        }
    }

    /**
     * Swaps the two pay-type backgrounds and empties the amount field, so switching type discards
     * any amount already typed.
     */
    private void selectPayType(int payType) {
        switch (payType) {
            case 1:// 玩呗
                wanbeiView.setBackgroundResource(R.drawable.icon_price_aa);
                cashView.setBackgroundResource(R.drawable.icon_price_free);
                priceInput.setText("");
                break;
            case 2:// 人民币
                wanbeiView.setBackgroundResource(R.drawable.icon_price_free);
                cashView.setBackgroundResource(R.drawable.icon_price_aa);
                priceInput.setText("");
                break;
        }
    }

    /**
     * 定位
     */
    private void startLocating() {
        // The listener and client are created lazily, so they are rebuilt after onStop has set
        // both to null.
        if(locationListener == null){
            locationListener = new LocationReceiver();
        }
        if(locationClient == null){
            locationClient = new LocationClient(this);
        }
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // Requests a fix every 1000 ms; the receiver stops the client once it accepts a new
        // position.
        option.setScanSpan(1000);
        option.setAddrType("all"); //返回的定位结果包含地址信息
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A callback is accepted only when its coordinates differ from the last accepted one.
            // Stopping the client right away keeps later callbacks from overwriting the shown city
            // and address.
            if (location != null  && (lastLocation == null
                    || lastLocation.getLatitude() != location.getLatitude()
                    || lastLocation.getLongitude() != location
                    .getLongitude())) {// 回掉可能多次执行(太快)
                locationClient.stop();
                lastLocation = location;
                locationView.setText(lastLocation.getCity());
                area = lastLocation.getAddrStr();
                areaPoi = lastLocation.getLatitude() + "," + lastLocation.getLongitude();
                locationView.setClickable(true);
            }
        }

        public void handleLocation(BDLocation location){
        }
    }

    /**
     * Closes every earlier step of the flow together with this one. The chooser is closed only
     * when it was opened (its activity field is set in onCreate).
     */
    private void finishAll() {
        if (PublishSkillSplashActivity.getInstance().activity != null)
            PublishSkillSplashActivity.getInstance().finish();
        CategoryActivity.getInstance().finish();
        PublishSkillSecondActivity.onCancel().finish();
        PublishSkillThirdActivity.onCancel().finish();
        finish();
    }

    /**
     * Returns unfinished input to the previous step without publishing; empty fields become null.
     * The amount goes into price or cash according to the pay type.
     */
    final void saveAndFinish() {
        if (!TextUtils.isEmpty(timeInput.getText().toString())) {// 时长
            skillBean.setTime_length(timeInput.getText().toString());
        } else {
            skillBean.setTime_length(null);
        }
        skillBean.setPaytype2(payType + "");
        // Only the field matching the pay type is written; the other keeps its old value. Pay type
        // 1 with "20" sets price "20" and leaves cash as it was.
        if (!TextUtils.isEmpty(priceInput.getText().toString())) {// 价格
            if (payType == 2) {
                skillBean.setCash(priceInput.getText().toString());
            } else {
                skillBean.setPrice(priceInput.getText().toString());
            }
        } else if (payType == 2) {
            skillBean.setCash(null);
        } else {
            skillBean.setPrice(null);
        }
        if (!TextUtils.isEmpty(area)) {// 区域
            skillBean.setArea(area);
        } else {
            skillBean.setArea(null);
        }
        if(!TextUtils.isEmpty(areaPoi)){
            skillBean.setArea_poi(areaPoi);
        }
        else{
            skillBean.setArea_poi(null);
        }
        // 通知调用者数据完成
        Intent intent = new Intent();
        // The bean goes back under the same bundle and key names that start() uses, so the
        // previous step can read it the same way.
        Bundle b = new Bundle();
        b.putParcelable("skill_bean", skillBean);
        intent.putExtra("skill_bundle", b);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setRightButton(RelativeLayout btn, Button rb) {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Only a click on the right title container saves; other ids are ignored.
                    case R.id.baby_title_view_rl_right:
                        saveAndFinish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void setLeftButton(RelativeLayout lb, Button lbut) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back always saves and finishes, with no validation, before the default key
                // handling runs.
                saveAndFinish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On top of LimitWatcher's own limit handling, shows a one-time toast when the text grows past
     * maxLength. Otherwise it strips a leading zero from text longer than one character. setText
     * calls back into this watcher, so "005" becomes "05" and then "5", with the cursor moved to
     * the end.
     */
    class TextLimitWatcher extends TextWatchers.LimitWatcher{

        EditText target = null;
        int maxLength;

        public TextLimitWatcher(int maxLength, TextView counterView){
            super(maxLength, counterView);
            this.maxLength = maxLength;
        }

        public TextLimitWatcher(int maxLength, EditText et){
            super(maxLength);
            this.maxLength = maxLength;
            this.target = et;
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            int pos = s.length();
            // The over-length branch is checked first, so zero stripping is skipped on any change
            // that exceeds the limit.
            if(pos>maxLength && canWarnLength){
                canWarnLength = false;
                // target is null only when the TextView constructor was used, which this screen
                // never calls.
                if (target != null) {
                    Toast.makeText(activity, "最多可以输入" + maxLength + "位数字", Toast.LENGTH_SHORT).show();
                }

            }else if ( target != null && pos > 1 && s.toString().startsWith("0")) {
                target.setText(s.toString().subSequence(1, s.toString().length()));
                // 光标始终位于最后
                target.setSelection(target.getText().toString().length());
            }
        }
    }

    @Override
    public Object getTitleData() {
        return R.string.publicskill;
    }

    @Override
    public int getTitleLayout() {
        return R.layout.publish_skill_four_layout;
    }

    /**
     * The context must be an Activity because of the cast; the result arrives with request code
     * 10012.
     */
    public static void start(Context context, PublishPlayBean bean, boolean isEdit){
        Intent intent = new Intent(context, PublishSkillFourActivity.class);
        Bundle b = new Bundle();
        b.putParcelable("skill_bean", bean);
        b.putBoolean("edit_skill", isEdit);
        intent.putExtra("skill_bundle", b);
        ((Activity)context).startActivityForResult(intent, 10012);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns, rebuilding the location client that onStop released.
        startLocating();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the client and listener and clears the static lastLocation, so the first fix
        // after resuming is accepted.
        locationClient.stop();
        locationClient = null;
        locationListener = null;
        lastLocation = null;
    }
}
