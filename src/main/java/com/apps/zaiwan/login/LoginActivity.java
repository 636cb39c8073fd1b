/*
 * Runs phone-and-password login. buildParams supplies the trimmed phone and password for the
 * request, and onRequestSuccess passes a LoginBean reply to LoginHelper.login for the chat
 * sign-in. The phone is saved to preferences when the screen is destroyed and filled back into the
 * field on the next visit. A failed request shows the server message as a toast, and a request
 * error shows a no-network toast only when error.b() returns true.
 */
package com.apps.zaiwan.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.apps.zaiwan.findpassword.FindPasswordFirstActivity;
import com.apps.zaiwan.login.model.LoginBean;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.data.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends SimpleBaseActivity {

  private EditText phoneEdit;
  private EditText passwordEdit;
  private TextView passwordTip;

  private RippleView loginRipple;

  private LoginBean loginBean;

  /**
   * Same endpoint as LoginTypeActivity.loginUrl.
   */
  static String loginUrl = ServerConfig.BASE_URL + "/user/login.json";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
  }

  private void initViews() {
    getTitleTextView().setBackgroundColor(Color.TRANSPARENT);

    phoneEdit = (EditText) findViewById(R.id.et_phone);
    passwordEdit = (EditText) findViewById(R.id.et_password);
    passwordTip = (TextView) findViewById(R.id.tv_passwordtip);

    loginRipple = (RippleView) findViewById(R.id.rv_login);
    // The login tap is handled by LoginButtonListener once the ripple animation completes, not by
    // onClick.
    loginRipple.setOnRippleCompleteListener(new LoginButtonListener(this));

    // Prefills the phone that onDestroy saved on an earlier visit; an empty saved value leaves the
    // field blank.
    if (!TextUtils.isEmpty(PrefsHelper.getString(activity, PrefKeys.SAVE_PHONE))) {
      phoneEdit.setText(PrefsHelper.getString(activity, PrefKeys.SAVE_PHONE));
    }

    // These clicks go through onClick, which first lets the base class handle them. Only the
    // password tip has its own case here.
    phoneEdit.setOnClickListener(this);
    passwordEdit.setOnClickListener(this);
    passwordTip.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.tv_passwordtip:
        // Opens the password recovery flow.
        FindPasswordFirstActivity.start(activity);
        break;
      default:
        break;
    }
  }

  /**
   * Both values are trimmed, so leading and trailing spaces are not sent. The enqueue tag is
   * ignored, so every request from this screen gets the same map.
   */
  @Override
  protected Map buildParams(String enqueue) {
    Map map = new HashMap();
    map.put(RequestKeys.USERNAME, phoneEdit.getText().toString().trim());
    map.put(RequestKeys.PASSWORD, passwordEdit.getText().toString().trim());
    return map;
  }

  @Override
  protected void onRequestSuccess(String enqueue, Object responseObj) {

    // Any other response type is ignored without feedback.
    if (responseObj instanceof LoginBean) {
      loginBean = (LoginBean) responseObj;
      // The admin flag is stored before LoginHelper.login, which may finish this activity or
      // return early, so it is saved in every one of those cases.
      PrefsHelper.put(activity, PrefKeys.IS_ADMIN, loginBean.getData().isadmin());

      LoginHelper.login(this, loginBean, phoneEdit.getText().toString().trim());
    }
  }

  /**
   * Both title-bar button hooks are left empty, so this screen adds no left or right button.
   */
  @Override public void setRightButton(RelativeLayout main_top_right, final Button titleBarRight) {

  }

  @Override public void setLeftButton(RelativeLayout main_top_left, final Button titleBarLeft) {

  }

  @Override public Object getTitleData() {
    return getResources().getString(R.string.logintitle);
  }

  @Override public int getTitleLayout() {
    return R.layout.login_layout;
  }

  public static void launch(Activity from) {
    Intent intent = new Intent(from, LoginActivity.class);
    ScreenUtil.startActivity(from, intent);
  }

  @Override
  protected void onRequestFailed(String enqueue, String errorMsg) {
    Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
  }

  @Override protected void onRequestError(String enqueue, w error) {
    // Other kinds of error show nothing.
    if (error.b()) {
      Toast.makeText(activity, this.getResources().getString(R.string.nonet), Toast.LENGTH_SHORT)
          .show();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Saved on every destroy, even after a failed login, so the next visit prefills whatever was
    // last typed. An empty field overwrites an earlier saved number with an empty string.
    PrefsHelper.put(activity, PrefKeys.SAVE_PHONE, phoneEdit.getText().toString().trim());
  }
}
