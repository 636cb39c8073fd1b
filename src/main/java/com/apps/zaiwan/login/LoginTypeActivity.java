/*
 * Shows the login entry screen. The account-login and register ripples go to
 * LoginTypeClickListener, and three icons start third-party sign-in through ShareUtil for QQ,
 * WeChat or Sina Weibo. ShareLoginTask fills openId, accessToken and loginType, which buildParams
 * turns into the request for loginUrl, and a LoginBean reply goes to LoginHelper.login. The screen
 * registers with EventBus in onCreate, unregisters in onDestroy, and finishes when any
 * EventBusBean arrives, such as the one LoginHelper posts when the chat login is already active.
 */
package com.apps.zaiwan.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.a.a.w;
import com.apps.common.model.EventBusBean;
import com.apps.common.ui.activity.SimpleBaseActivity;
import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.login.model.LoginBean;
import com.apps.zaiwan.share.auth.WeixinAuth;
import com.apps.zaiwan.share.config.AppConfig;
import com.apps.zaiwan.share.model.OAuthToken;
import com.apps.zaiwan.share.platform.ShareTokenStore;
import com.apps.zaiwan.share.platform.ShareUtil;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.jaltevo.apps.comm.response.ApiResponse;
import com.jaltevo.apps.comm.request.BaseRequestTask;
import com.zw.apps.zaiwan.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class LoginTypeActivity extends SimpleBaseActivity {

  private RippleView loginRipple;
  private RippleView registerRipple;

  private ImageView qqButton;
  private ImageView wechatButton;
  private ImageView sinaButton;
  /**
   * Public, static and mutable; launch uses it for startActivityForResult, so a caller matching
   * results must read the same value.
   */
  public static int requestCode = 9001;
  static final String loginUrl = ServerConfig.BASE_URL + "/user/login.json";

  /**
   * One listener serves both ripples, so it has to tell the two views apart itself.
   */
  RippleView.RippleComplete rippleListener = new LoginTypeClickListener(this);

  /**
   * Created in onCreate and kept so that onActivityResult can pass the Weibo authorization result
   * back to it.
   */
  private SsoHandler ssoHandler;
  String openId;
  String accessToken;
  /**
   * String code sent as logintype; buildParams also uses it to choose the key the token is sent
   * under.
   */
  String loginType;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ssoHandler = ShareUtil.createSsoHandler(activity);
    hideFrameLayout();
    initViews();
    EventBus.getDefault().register(this);
  }

  /**
   * Any EventBusBean closes this screen, whatever its type.
   */
  public void onEventMainThread(EventBusBean bean) {
    finish();
  }

  private void initViews() {
    getTitleTextView().setBackgroundColor(Color.TRANSPARENT);

    loginRipple = (RippleView) findViewById(R.id.rv_login);
    registerRipple = (RippleView) findViewById(R.id.rv_register);
    loginRipple.setOnRippleCompleteListener(rippleListener);
    registerRipple.setOnRippleCompleteListener(rippleListener);

    qqButton = (ImageView) findViewById(R.id.iv_qqlogin);
    wechatButton = (ImageView) findViewById(R.id.iv_wechatlogin);
    sinaButton = (ImageView) findViewById(R.id.iv_sinalogin);

    sinaButton.setOnClickListener(this);
    qqButton.setOnClickListener(this);
    wechatButton.setOnClickListener(this);
  }

  @Override public void setRightButton(RelativeLayout main_top_right, final Button titleBarRight) {

  }

  /**
   * Each icon maps to a platform code: WeChat 4, Sina 0, QQ 2.
   */
  @Override public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.iv_wechatlogin:
        loginWithPlatform(4);
        break;
      case R.id.iv_sinalogin:
        loginWithPlatform(0);
        break;
      case R.id.iv_qqlogin:
        loginWithPlatform(2);
        break;
      default:
        break;
    }
  }

  @Override public void setLeftButton(RelativeLayout main_top_left, final Button titleBarLeft) {

  }

  @Override public Object getTitleData() {
    return null;
  }

  @Override public int getTitleLayout() {
    return R.layout.login_type_layout;
  }

  // platform: 2 = QQ, 4 = WeChat, 0 = Sina Weibo
  private void loginWithPlatform(int platInfo) {
    // The stored token for the platform is cleared first. A code other than 0, 2 or 4 clears a
    // token but starts no sign-in.
    ShareTokenStore.clearToken(activity, platInfo);
    if (platInfo == 2) {
      ShareUtil.loginQq(this, activity, new QqLoginListener(this));
    } else if (platInfo == 4) {
      ShareUtil.loginWeixin(activity, new ShareTokenListener(this));
    } else if (platInfo == 0) {
      ShareUtil.loginWeibo(activity, ssoHandler, new SinaLoginListener(this));
    }
  }

  /**
   * With isResult true, from must be an Activity or the cast throws ClassCastException; the result
   * then returns under requestCode.
   */
  public static void launch(Context from, boolean isResult) {
    Intent intent = new Intent(from, LoginTypeActivity.class);
    if (isResult) {
      ((Activity) from).startActivityForResult(intent, requestCode);
    } else {
      from.startActivity(intent);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a non-null result Intent is forwarded, and it is forwarded whatever the requestCode, so
    // other results reach the Weibo handler too.
    if (ssoHandler != null && data != null) {
      ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Matches the register in onCreate; without it, the bus would keep a reference to the finished
    // activity.
    EventBus.getDefault().unregister(this);
  }

  /**
   * For example, loginType "2" or "4" sends openid, access_token and logintype. "0" or any other
   * value, including null, sends the token under openkey instead. The enqueue tag is ignored.
   */
  @Override protected Map buildParams(String enqueue) {
    Map map = new HashMap();
    map.put("openid", openId);

    if ("2".equals(loginType) || "4".equals(loginType)) {
      map.put("access_token", accessToken);
    } else {
      map.put("openkey", accessToken);
    }

    map.put("logintype", loginType);
    return map;
  }

  @Override protected void onRequestSuccess(String enqueue, Object responseObj) {
    // Cast without a type check, so any other response type throws ClassCastException here.
    LoginBean loginBean = (LoginBean) responseObj;

    // With no data or an empty mobile, an empty phone string is passed on; otherwise the mobile
    // from the reply is used.
    if (null == loginBean.getData() || TextUtils.isEmpty(loginBean.getData().getMobile())) {
      LoginHelper.login(this, loginBean, "");
    } else {
      LoginHelper.login(this, loginBean, loginBean.getData().getMobile());
    }
  }

  /**
   * Request failures and errors are not reported to the user on this screen.
   */
  @Override
  protected void onRequestFailed(String enqueue, String errorMsg) {

  }

  @Override protected void onRequestError(String enqueue, w error) {

  }

  /**
   * Inner class, so it reads and writes the activity's fields and calls its sendRequest.
   */
  class ShareLoginTask extends BaseRequestTask {

    public ShareLoginTask(Context c) {
      super(c);
    }

    @Override
    protected String getLoadingMessage() {
      return "提交中";
    }

    @Override
    protected ApiResponse doRequest(String[] ps) {
      // Exchanges ps[0], the first string passed to the task, together with the WeChat app id and
      // secret, for an OAuthToken carried in result.data.
      return WeixinAuth.fetchAccessToken(activity, ps[0], AppConfig.getWxAppId(),
          AppConfig.getWxAppSecret());
    }

    @Override
    protected void onSuccess(ApiResponse result) {
      // A success with null data is handled the same way as a failure.
      if (null != result.data) {
        OAuthToken token = (OAuthToken) result.data;
        accessToken = token.accessToken;
        openId = token.openId;
        // Setting loginType to "2" makes buildParams send the token as access_token.
        loginType = "2";

        // Sends the login request with LoginBean as the response type; the three fields set just
        // above are what buildParams reads.
        sendRequest("", loginUrl, LoginBean.class);
      } else {
        // Falls back to a fixed WeChat-authorization-failed message when the response has none;
        // onFailure does the same.
        if (TextUtils.isEmpty(result.message)) {
          result.message = "微信授权失败";
        }
        Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show();
      }
    }

    @Override
    protected void onFailure(ApiResponse result) {
      if (TextUtils.isEmpty(result.message)) {
        result.message = "微信授权失败";
      }
      Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show();
    }
  }
}
