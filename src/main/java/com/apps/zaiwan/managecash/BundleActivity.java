/*
 * Collects a name, person id, ali account and SMS code, and binds the account through aliPayUrl.
 * buildParams adds the user id to every request, and adds the four trimmed form values only for
 * the "ali" action. When an "ali" request succeeds, the screen broadcasts
 * WithDrawAliActivity.ACTION_WITHDRAW locally, returns the entered values to its caller with
 * RESULT_OK and finishes. countDownTimer is stopped when a code request fails and when the screen
 * is destroyed.
 */
package com.apps.zaiwan.managecash;

import android.app.Activity;
import android.content.Intent;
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
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.prefs.PrefsUtil;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.Map;

public class BundleActivity extends SimpleBaseActivity {

    EditText nameInput;
    EditText personIdInput;
    EditText aliIdInput;
    EditText codeInput;
    TextView countdownView;
    /**
     * Stays null until something assigns it, and every use below checks for null first.
     */
    SmsCountDownTimer countDownTimer;

    private String from;

    /**
     * Callers compare their result codes against this value; ManageCashActivity and
     * BrowseInfoActivity both do, so changing it here changes what they match.
     */
    public static int requestCode = 4003;

    private RippleView confirmButton;

    String aliPayUrl = ServerConfig.BASE_URL+"/wxpay/altuseralipay.json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getIntent().getStringExtra("from");
        initViews();
    }

    private void initViews() {
        nameInput = (EditText) findViewById(R.id.et_name);
        personIdInput = (EditText) findViewById(R.id.et_personredit);
        aliIdInput = (EditText) findViewById(R.id.tv_alino);
        codeInput = (EditText) findViewById(R.id.et_code);
        countdownView = (TextView) findViewById(R.id.tv_countdown);
        countdownView.setOnClickListener(new SmsCodeClickListener(this));

        confirmButton = (RippleView) findViewById(R.id.rv_confirm);
        confirmButton.setOnRippleCompleteListener(new BundleSubmitClickListener(this));
    }

    @Override
    protected Map<String, String> buildParams(String action) {
        Map<String, String> params = new HashMap<>();
        params.put(RequestKeys.USER_ID,PrefsUtil.getString(activity, PrefKeys.USER_ID));
        if (action.equals("getcode")) {

        } else if (action.equals("ali")) {
            // Values are trimmed, so " 123 " is sent as "123". The same trimmed text is returned
            // to the caller on success.
            params.put(RequestKeys.CODE,codeInput.getText().toString().trim());
            params.put(RequestKeys.PERSON_NAME,nameInput.getText().toString().trim());
            params.put(RequestKeys.PERSON_ID,personIdInput.getText().toString().trim());
            params.put(RequestKeys.ALIPAY,aliIdInput.getText().toString().trim());
        }
        return params;
    }

    @Override
    protected void onRequestSuccess(String action, Object obj) {
        if ("ali".equals(action)) {
            Intent data = new Intent();
            // Read back from the inputs rather than from the response, so the caller receives
            // exactly what was submitted.
            data.putExtra("aliid", aliIdInput.getText().toString().trim());
            data.putExtra("name", nameInput.getText().toString().trim());
            data.putExtra("personid", personIdInput.getText().toString().trim());

            Intent intent = new Intent(WithDrawAliActivity.ACTION_WITHDRAW);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);// 发送广播

            // setResult has to come before finish, otherwise the caller does not receive RESULT_OK
            // and the data.
            setResult(Activity.RESULT_OK, data);
            finish();
            // From "1" (ManageCashActivity), that screen opens the withdraw screen on this result,
            // so the withdraw result comes back to a screen that is still open.
            if ("1".equals(this.from)) {
                Toast.makeText(activity, getResources().getString(R.string.rebundpay), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onRequestFailed(String action, String msg) {
        Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onRequestError(String action, w volleyError) {
        // The nonet toast depends only on volleyError.b(); the countdown reset below runs either
        // way.
        if (volleyError.b()) {
            Toast.makeText(activity, getResources().getString(R.string.nonet), Toast.LENGTH_SHORT).show();
        }
        if ("getcode".equals(action) && null != countDownTimer) {
            // Runs the timer's onFinish at once and then cancels it, so a failed code request does
            // not leave the countdown running.
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    @Override
    public void setRightButton(RelativeLayout titleLayout, Button titleBtn) {

    }

    @Override
    public void setLeftButton(RelativeLayout titleLayout, Button titleBtn) {

    }

    @Override
    public Object getTitleData() {
        return getResources().getString(R.string.bundpay);
    }

    @Override
    public int getTitleLayout() {
        return R.layout.bund_pay_layout;
    }


    public static void start(Activity activity, String from) {
        Intent intent = new Intent(activity, BundleActivity.class);
        intent.putExtra("from", from);
        // Started for a result with requestCode so the caller's onActivityResult can recognise
        // this result. from is only carried along to decide whether a toast shows on success.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same stop as in onRequestError, so the timer does not keep running after the screen
        // is gone.
        if (null != countDownTimer) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }
}
