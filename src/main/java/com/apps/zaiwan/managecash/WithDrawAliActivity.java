/*
 * Withdrawal screen that loads the user's name, account and total, then submits a cash amount with
 * a verification code. onCreate sends an "info" request, binds the views and registers a local
 * receiver for ACTION_WITHDRAW. The minvoke string ties each request to its parameters in
 * buildParams and to its handling in onRequestSuccess and onRequestError. Clicks go to three
 * same-package listener classes given this activity, which can reach its package-visible fields
 * such as moneyEdit, creditEdit and countDownTimer. A successful "withdraw" request sets RESULT_OK
 * and finishes.
 */
package com.apps.zaiwan.managecash;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.w;
import com.apps.common.ui.activity.SimpleBaseActivity;
import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.findpassword.SmsCountDownTimer;
import com.apps.zaiwan.managecash.model.BundPayBean;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.model.ApiResponse;
import com.jaltevo.apps.comm.util.PrefsHelper;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现到支付宝
 */
public class WithDrawAliActivity extends SimpleBaseActivity {

    private RelativeLayout aliLayout;
    private RippleView confirmRipple;
    private TextView totalView;
    private TextView nameView;
    private TextView aliView;
    EditText moneyEdit;
    EditText creditEdit;
    TextView countdownView;
    /**
     * May be null; onDestroy and a failed "getcode" request both check for null before stopping
     * it.
     */
    SmsCountDownTimer countDownTimer;
    /**
     * Filled from the "info" response, and null until that request succeeds.
     */
    String aliAccount, personName, personId;
    /**
     * Both endpoints hang off ServerConfig.BASE_URL; aliUrl serves the "info" request sent in
     * onCreate.
     */
    String aliUrl = ServerConfig.BASE_URL + "/wxpay/useralipay.json";
    String withdrawUrl = ServerConfig.BASE_URL + "/wxpay/withdraw.json";
    public static int REQUEST_CODE_WITHDRAW = 4004;
    public static String ACTION_WITHDRAW = "withdraw_action";
    BroadcastReceiver withdrawReceiver = new WithdrawAliInfoReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent before initViews; onRequestSuccess later writes the response into totalView,
        // nameView and aliView.
        sendRequest("info", aliUrl, BundPayBean.class);
        initViews();
        registerWithdrawReceiver();
    }

    private void initViews() {
        totalView = (TextView) findViewById(R.id.tv_getmoney);
        moneyEdit = (EditText) findViewById(R.id.ed_money);
        creditEdit = (EditText) findViewById(R.id.et_redit);
        countdownView = (TextView) findViewById(R.id.tv_countdown);

        aliLayout = (RelativeLayout) findViewById(R.id.rl_ali);
        nameView = (TextView) findViewById(R.id.tv1);
        aliView = (TextView) findViewById(R.id.tv4);
        aliLayout.setOnClickListener(new BrowseInfoClickListener(this));

        confirmRipple = (RippleView) findViewById(R.id.rv_confirm);
        confirmRipple.setOnRippleCompleteListener(new WithdrawAliSubmitListener(this));
        countdownView.setOnClickListener(new WithdrawSmsCodeListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // CountDownTimer.cancel does not call onFinish, so the timer's finish handling is run
            // explicitly before the timer is stopped.
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
        // Matches registerWithdrawReceiver in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(withdrawReceiver);
    }

    @Override
    protected Map buildParams(String minvoke) {
        // Every request carries the user id; "withdraw" adds the trimmed code and cash fields,
        // while "getcode", "info" and any other minvoke send only the id.
        Map<String, String> params = new HashMap<>();
        params.put(RequestKeys.USER_ID, PrefsHelper.getString(activity, PrefKeys.USER_ID));
        if (minvoke.equals("getcode") || minvoke.equals("info")) {

        } else if (minvoke.equals("withdraw")) {
            params.put(RequestKeys.CODE, creditEdit.getText().toString().trim());
            params.put(RequestKeys.CASH, moneyEdit.getText().toString().trim());
        }
        return params;
    }

    @Override
    protected void onRequestSuccess(String minvoke, Object data) {
        if ("withdraw".equals(minvoke)) {
            // Shows the server's message, returns RESULT_OK to the caller and closes the screen.
            ApiResponse response = (ApiResponse) data;
            Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else if ("info".equals(minvoke)) {
            // Caches the name, account and id in fields, then shows the name, account and total.
            BundPayBean bean = (BundPayBean) data;
            personName = bean.getData().getPersonname();
            aliAccount = bean.getData().getAlipay();
            personId = bean.getData().getPersonid();

            totalView.setText(bean.getData().getTotal());
            nameView.setText(personName);
            aliView.setText(aliAccount);
        }
    }

    @Override
    protected void onRequestFailed(String minvoke, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onRequestError(String minvoke, w error) {
        // The no-network toast appears only when error.b() is true; other errors show nothing
        // here.
        if (error.b()) {
            Toast.makeText(activity, getResources().getString(R.string.nonet), Toast.LENGTH_SHORT).show();
        }
        // A failed code request stops the countdown, firing onFinish first as onDestroy does.
        if ("getcode".equals(minvoke) && countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    @Override
    public void setRightButton(RelativeLayout rl_title, Button confirm) {

    }

    @Override
    public void setLeftButton(RelativeLayout rl_title, Button back) {
    }


    @Override
    public Object getTitleData() {
        return getResources().getString(R.string.withdraw);
    }

    @Override
    public int getTitleLayout() {
        return R.layout.withdraw_ali_layout;
    }

    /**
     * Always starts for a result under REQUEST_CODE_WITHDRAW, which onRequestSuccess answers with
     * RESULT_OK after a "withdraw" request.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WithDrawAliActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_WITHDRAW);
    }

    private void registerWithdrawReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WithDrawAliActivity.ACTION_WITHDRAW);
        LocalBroadcastManager.getInstance(this).registerReceiver(withdrawReceiver, filter);
    }

}
