/*
 * First registration screen, holding fields for phone, SMS code and password. Tapping the
 * countdown text checks that a phone number is present, sends the SMS-code request through the
 * base class with the params from buildParams, and starts a 60-second countdown. A failed or
 * erroring SMS request shows a toast and ends the countdown early. The next button hands off to
 * SubmitClickListener. RegisterTask sends the registration request from this activity's fields
 * and, on success, turns the returned RegisterBean into a LoginBean and logs in through
 * LoginHelper.
 */
package com.apps.zaiwan.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.w;
import com.apps.common.ui.activity.SimpleBaseActivity;
import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.findpassword.SmsCountDownTimer;
import com.apps.zaiwan.login.LoginHelper;
import com.apps.zaiwan.login.model.LoginBean;
import com.apps.zaiwan.register.model.RegisterBean;
import com.apps.zaiwan.register.model.SmsCodeBean;
import com.apps.zaiwan.register.request.RegisterRequest;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.request.BaseRequestTask;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.jaltevo.apps.comm.response.ApiResponse;
import com.zw.apps.zaiwan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends SimpleBaseActivity{
    /**
     * Captured from phoneEdit when an SMS code is requested; buildParams and
     * RegisterTask.doRequest read it.
     */
    String phone;
    /**
     * Together with nickname and headFiles, these are read by RegisterTask.doRequest as the
     * registration inputs.
     */
    String password;
    ProgressDialog progressDialog;
    EditText phoneEdit;
    EditText passwordEdit;
    EditText codeEdit;
    ArrayList<File> headFiles;
    String nickname;
    private RippleView nextButton;
    /**
     * Replaced on every SMS tap; onDestroy and the failure callbacks cancel it.
     */
    private SmsCountDownTimer countDownTimer;
    private TextView countdownText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews(){
        // 0 is a fully transparent ARGB colour, so the title bar shows the layout behind it.
        getTitleTextView().setBackgroundColor(0);
        phoneEdit = (EditText)findViewById(R.id.et_phone);
        codeEdit = (EditText)findViewById(R.id.et_code);
        passwordEdit = (EditText)findViewById(R.id.et_password);
        countdownText = (TextView) findViewById(R.id.tv_countdown);
        nextButton =(RippleView)findViewById(R.id.btn_next);
        // The ripple view runs this only after its animation finishes, and each completion creates
        // a fresh SubmitClickListener.
        nextButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {

                new SubmitClickListener(RegisterActivity.this).onComplete(rippleView);
            }
        });
        countdownText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Called first so the base activity still handles its own view ids.
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_countdown:
              phone = phoneEdit.getText().toString();
              // Only emptiness is checked; number format is left to the server.
              if (TextUtils.isEmpty(phone)) {
                Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
              }
                String smsUrl = ServerConfig.BASE_URL + "/sms/sendsmscodebound.json";
                sendRequest("", smsUrl, SmsCodeBean.class);
                // 60 * 1000 = 60000 ms in 1000 ms ticks gives a 60-step countdown on
                // countdownText. It starts as soon as the request is sent, not when it succeeds.
                countDownTimer = new SmsCountDownTimer(60 * 1000, 1000, countdownText);
                countDownTimer.start();
                break;
        }
    }

    @Override
    public void setRightButton(RelativeLayout rightLayout, Button rightButton) {

    }

    @Override
    public void setLeftButton(RelativeLayout leftLayout, Button leftButton) {

    }

    @Override
    public Object getTitleData() {
        return this.getResources().getString(R.string.register);
    }

    @Override
    public int getTitleLayout() {
        return R.layout.register_firststep_layout;
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);

        ScreenUtil.startActivity(activity, intent);
    }

    class RegisterTask extends BaseRequestTask {

        private String extra;

        public RegisterTask(Context context,String extra){
            super(context);
            this.extra = extra;
        }

        @Override
        protected ApiResponse doRequest(String[] params) {
            // Passes the activity fields straight through; phone comes from the last SMS tap, not
            // from the current text in the field.
            return RegisterRequest.register(activity,phone,password,nickname,headFiles, extra);
        }

        @Override
        protected void onSuccess(ApiResponse data) {
            dismissProgress();
            hideProgress();
            // The instanceof check guards the cast; any other payload ends the task with no login
            // and no message.
            if (data != null && data.data != null
                    && data.data instanceof RegisterBean) {
                registerBean = (RegisterBean)data.data;
                LoginBean loginBean = buildLoginBean();
                // The login uses the trimmed text now in the field, which can differ from the
                // phone that got the SMS code if it was edited in between.
                String phoneNumber = phoneEdit.getText().toString().trim();
                LoginHelper.login(RegisterActivity.this,loginBean,phoneNumber);
            }
        }

        @Override
        protected void onFailure(ApiResponse data) {
            hideProgress();
            // An empty server message is replaced with a generic registration-failed text, so the
            // toast is never blank.
            if (TextUtils.isEmpty(data.message)) {
                data.message = "注册失败";
            }
            Toast.makeText(activity, data.message, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected String getLoadingMessage() {
            return "";
        }
    }
    /**
     * Set only in RegisterTask.onSuccess; buildLoginBean dereferences it, so it must run after
     * that assignment.
     */
    private RegisterBean registerBean;
    /**
     * Copies the six account fields from the registration response into a LoginBean so the normal
     * login flow can reuse it.
     */
    private LoginBean buildLoginBean()
    {
        LoginBean loginBean = new LoginBean();
        LoginBean.Data data  = new LoginBean.Data();
        data.setHeadpic(registerBean.getHeadpic());
        data.setNickname(registerBean.getNickname());
        data.setPassword(registerBean.getPassword());
        data.setUserid(registerBean.getUserid());
        data.setUsertoken(registerBean.getUsertoken());
        data.setDav(registerBean.getDav());
        loginBean.setData(data);
        return loginBean;
    }

    @Override
    protected Map buildParams(String tag) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        return params;
    }

    @Override
    protected void onRequestSuccess(String tag, Object data) {}

    @Override
    protected void onRequestFailed(String tag, String message) {
        String errorMsg = message;
        if(TextUtils.isEmpty(errorMsg)){
            errorMsg = "验证码获取失败，请重新获取";
        }
        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
        // CountDownTimer.cancel never calls onFinish, so onFinish is invoked by hand to run the
        // countdown's finishing step immediately.
        countDownTimer.onFinish();
        countDownTimer.cancel();
    }

    @Override
    protected void onRequestError(String tag, w e) {
        // e.b() selects between the no-network string and the generic SMS failure text.
        if (e.b()) {
            Toast.makeText(activity, this.getResources().getString(R.string.nonet), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "验证码获取失败，请重新获取", Toast.LENGTH_SHORT).show();
        }
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no further ticks reach the countdown view after the
        // screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final void hideProgress() {
        // dismiss is wrapped because it can throw IllegalArgumentException when the dialog's
        // window is no longer attached; the field is cleared only when the dialog was showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
            progressDialog = null;
        }
    }
}
