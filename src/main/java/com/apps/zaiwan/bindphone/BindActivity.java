/*
 * Lets the user bind a phone number to the account, or replace the bound one, by confirming an SMS
 * code and the login password. getTitleData reads the stored phone and sets changingPhone, which
 * picks the title and prompt texts. Tapping the countdown view requests a code and starts a
 * 60-second timer. NextStepListener copies the inputs into mobile, code and password and sends
 * either the bind or the change request. buildParams turns the request type into form fields,
 * onRequestSuccess stores the returned mobile in preferences and closes the screen, and any
 * failure shows a message and stops the countdown.
 */
package com.apps.zaiwan.bindphone;

import android.app.Activity;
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
import com.apps.zaiwan.bindphone.model.BindPhoneBean;
import com.apps.zaiwan.bindphone.model.UnbindPhoneBean;
import com.apps.zaiwan.findpassword.SmsCountDownTimer;
import com.apps.zaiwan.register.model.SmsCodeBean;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.util.PrefsHelper;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: BindActivity
 * @Description: 绑定手机号
 */
public class BindActivity extends SimpleBaseActivity {
    /**
     * Endpoint for a first binding; NextStepListener uses it when boundPhone is empty.
     */
    String bindUrl = ServerConfig.BASE_URL + "/user/boundmobile.json";
    /**
     * Endpoint for replacing an already bound number; used when boundPhone is non-empty.
     */
    String changeUrl = ServerConfig.BASE_URL + "/user/changemobile.json";
    /**
     * Set only in getTitleData, from whether a phone is stored; it picks the wording of the
     * prompts.
     */
    boolean changingPhone = false;
    EditText phoneInput;
    EditText codeInput;
    EditText passwordInput;
    private RippleView nextButton;
    private TextView countdownView;
    private SmsCountDownTimer countdownTimer;
    /**
     * Stored phone, assigned only in getTitleData and null until that runs.
     */
    String boundPhone;
    /**
     * Passed to startActivityForResult so the caller can match the result it gets back.
     */
    public static int requestCode = 4002;

    /**
     * Comes from the isRequest extra; a successful bind sets RESULT_OK only when it is true.
     */
    private boolean fromRequest = false;

    /**
     * Copies of the inputs, filled by onClick or NextStepListener before sendRequest so that
     * buildParams can read them.
     */
    String mobile, code, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra, as with start, gives false.
        fromRequest = getIntent().getBooleanExtra("isRequest", false);
        initViews();
    }

    private void initViews() {
        getTitleTextView().setBackgroundColor(0);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        codeInput = (EditText) findViewById(R.id.et_code);
        passwordInput = (EditText) findViewById(R.id.et_password);
        countdownView = (TextView) findViewById(R.id.tv_countdown);
        nextButton = (RippleView) findViewById(R.id.btn_next);
        // When boundPhone is empty or still null, the layout's default hints stay in place.
        if (!TextUtils.isEmpty(boundPhone)) {
            phoneInput.setHint("请输入要更换的手机号");
            passwordInput.setHint("请输入登录密码");
        }
        nextButton.setOnRippleCompleteListener(new NextStepListener(this));
        countdownView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_countdown:// 获取短信验证码
                // Requesting a code needs only the phone, so only mobile is refreshed here for the
                // getcode parameters.
                mobile = phoneInput.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    if (changingPhone) {
                        Toast.makeText(activity, "请输入要更换手机号", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT)
                                .show();
                    }
                    return;
                }
                sendRequest("getcode", ServerConfig.BASE_URL
                                + "/sms/sendsmscodebound.json",
                        SmsCodeBean.class);
                // 60 000 ms in 1 000 ms ticks gives 60 updates of the countdown view;
                // onRequestFailed stops the timer if the code request fails.
                countdownTimer = new SmsCountDownTimer(60 * 1000, 1000,
                        countdownView);
                countdownTimer.start();
                break;


            default:
                break;
        }
    }

    @Override
    public void setRightButton(RelativeLayout v, Button iBtn) {
    }

    @Override
    public void setLeftButton(RelativeLayout v, Button iBtn) {
    }

    @Override
    public Object getTitleData() {
        // The stored phone is read again on each call. For example, an empty value gives the bind
        // title and sets changingPhone to false.
        boundPhone = PrefsHelper.getString(activity, PrefKeys.USER_PHONE);
        String title = "";
        if (!TextUtils.isEmpty(boundPhone)) {
            changingPhone = true;
            title = "更换手机号";
        } else {
            changingPhone = false;
            title = "绑定手机号";
        }
        return title;
    }

    @Override
    public int getTitleLayout() {
        return R.layout.register_firststep_layout;
    }

    @Override
    protected Map<String, String> buildParams(String type) {
        Map<String, String> params = new HashMap<String, String>();
        // getcode and bindphone match by suffix, changephone only by exact equality; any other
        // type returns an empty map.
        if (type.endsWith("getcode")) {
            params.put("mobile", mobile);
        } else if (type.endsWith("bindphone")) {
            params.put("mobile", mobile);
            params.put("code", code);
            // The user id and token come from preferences, not from the form.
            params.put("userid", PrefsHelper.getString(activity, PrefKeys.USER_ID));
            params.put("usertoken", PrefsHelper.getString(activity, PrefKeys.USER_TOKEN));
            params.put("password", password);

        } else if (type.equals("changephone")) {
            params.put("mobile", mobile);
            params.put("code", code);
            params.put("userid", PrefsHelper.getString(activity, PrefKeys.USER_ID));
            params.put("usertoken", PrefsHelper.getString(activity, PrefKeys.USER_TOKEN));
            params.put("password", password);
        }
        return params;
    }

    @Override
    protected void onRequestSuccess(String type, Object data) {
        // No action when the code is sent; the countdown is already running.
        if (type.endsWith("getcode")) {

        } else if (type.endsWith("bindphone")) {
            BindPhoneBean bindPhoneBean = (BindPhoneBean) data;
            BindPhoneBean.Data bindData = bindPhoneBean.getData();
            // Storing the server's mobile makes later getTitleData calls see a bound phone and
            // switch to change mode.
            PrefsHelper.putString(activity, PrefKeys.USER_PHONE,
                    bindData.getMobile());
            // Uses a local success text when the server message is empty.
            if (TextUtils.isEmpty(bindPhoneBean.getMsg())) {
                bindPhoneBean.setMsg("绑定手机号成功");
            }
            Toast.makeText(activity, bindPhoneBean.getMsg(),
                    Toast.LENGTH_SHORT).show();
            // Only a caller that used startForResult with true gets RESULT_OK; after start no
            // result is set.
            if (fromRequest)
                setResult(RESULT_OK);
            finish();
        } else if (type.equals("changephone")) {
            // The change response arrives as UnbindPhoneBean, the class NextStepListener passes
            // with changephone.
            UnbindPhoneBean changePhoneBean = (UnbindPhoneBean) data;
            UnbindPhoneBean.Data bindData = changePhoneBean.getData();
            PrefsHelper.putString(activity, PrefKeys.USER_PHONE,
                    bindData.getMobile());
            if (TextUtils.isEmpty(changePhoneBean.getMsg())) {
                changePhoneBean.setMsg("更换手机号成功");
            }
            Toast.makeText(activity, changePhoneBean.getMsg(),
                    Toast.LENGTH_SHORT).show();
            // UnbindPhoneActivity's static instance is set in its onCreate and cleared in its
            // onDestroy, so only an open phone screen is closed.
            if (UnbindPhoneActivity.instance != null)
                UnbindPhoneActivity.instance.finish();
            finish();
        }
    }

    @Override
    protected void onRequestFailed(String type, String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = "操作失败";
        }
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        // This runs for any failed type, so a failed bind also ends a running countdown. onFinish
        // is called directly so its finish handling runs at once, and cancel then stops further
        // ticks. The timer is null if no code was ever requested.
        if (countdownTimer != null) {
            countdownTimer.onFinish();
            countdownTimer.cancel();
        }
    }

    @Override
    protected void onRequestError(String type, w error) {
        // The error object is not read; passing null makes onRequestFailed show its generic text.
        onRequestFailed(type, null);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so the timer no longer updates the view of a destroyed screen.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 缺省跳转
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BindActivity.class);
        context.startActivity(intent);
    }

    /**
     * isRequest becomes the extra read in onCreate, and the result comes back under requestCode.
     */
    public static void startForResult(Activity context, boolean isRequest) {
        Intent intent = new Intent(context, BindActivity.class);
        intent.putExtra("isRequest", isRequest);
        context.startActivityForResult(intent, requestCode);
    }

}
