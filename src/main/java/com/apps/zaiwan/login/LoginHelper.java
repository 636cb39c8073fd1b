/*
 * Signs a user in to the chat server after the app's own login request has returned a LoginBean.
 * If ChatHelper already reports a login, it posts an EventBusBean of type 4 and finishes the
 * calling activity. Otherwise it checks the network, copies userid and password from the bean into
 * static fields, and starts EMChatManager's login under a modal progress dialog with a
 * LoginCallback. The static fields are shared across the package, and loggingIn is set here and
 * cleared by LoginCancelListener. saveLoginInfo writes the account details from a bean into
 * preferences.
 */
package com.apps.zaiwan.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.apps.application.PlayingApplication;
import com.apps.common.model.EventBusBean;
import com.apps.zaiwan.chat.easemob.chatui.ChatHelper;
import com.apps.zaiwan.chat.easemob.chatui.utils.CommonUtils;
import com.apps.zaiwan.login.model.LoginBean;
import com.easemob.chat.EMChatManager;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.data.PrefsHelper;
import com.zw.apps.zaiwan.R;

import de.greenrobot.event.EventBus;

public class LoginHelper {

  /**
   * Static, so these keep the last attempt's values until the next call overwrites them.
   */
  static String userId;
  static String password;
  static boolean loggingIn = false;

  public static void login(final Activity activity, final LoginBean loginBean,
      final String phone) {
    if (ChatHelper.getInstance().isLoggedIn()) {
      EventBusBean bean = new EventBusBean();
      // LoginTypeActivity finishes itself on any EventBusBean it receives on the main thread, so
      // this post also closes that screen.
      bean.setType(4);
      EventBus.getDefault().post(bean);
      activity.finish();
    } else {

      // Returns before reading the bean, so with no network the static fields keep their earlier
      // values.
      if (!CommonUtils.isNetWorkConnected(activity)) {
        Toast.makeText(activity, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
        return;
      }

      userId = loginBean.getData().getUserid();
      password = loginBean.getData().getPassword();
      // Only a non-null nickname replaces the application's current one.
      if (loginBean.getData().getNickname() != null) PlayingApplication.nickName = loginBean.getData().getNickname();
      // These checks run after the static fields are assigned, so an empty value has already
      // replaced the previous one before the toast and return.
      if (TextUtils.isEmpty(userId)) {
        Toast.makeText(activity, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
        return;
      }

      if (TextUtils.isEmpty(password)) {
        Toast.makeText(activity, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
        return;
      }

      // show a progress dialog while logging in

      loggingIn = true;
      final ProgressDialog pd = new ProgressDialog(activity);

      // Back presses and outside touches cannot dismiss the dialog; it stays until code closes it.
      pd.setCancelable(false);
      pd.setCanceledOnTouchOutside(false);
      pd.setOnCancelListener(new LoginCancelListener());
      pd.setMessage(activity.getString(R.string.Is_landing));
      pd.show();
      System.currentTimeMillis();
      // 调用sdk登陆方法登陆聊天服务器
      EMChatManager.getInstance().login(userId, password, new LoginCallback(activity, loginBean,
          phone, pd));
    }
  }

  /**
   * Writes the given phone plus five values from the bean's data, so getData must be non-null.
   */
  static void saveLoginInfo(Context context, LoginBean bean, String phone) {
    PrefsHelper.put(context, PrefKeys.USER_PHONE, phone);
    PrefsHelper.put(context, PrefKeys.USER_ID, bean.getData().getUserid());
    PrefsHelper.put(context, PrefKeys.USER_TOKEN, bean.getData().getUsertoken());
    PrefsHelper.put(context, PrefKeys.HEAD_URI, bean.getData().getHeadpic());
    PrefsHelper.put(context, PrefKeys.NICKNAME, bean.getData().getNickname());

    PrefsHelper.put(context, PrefKeys.DAV, bean.getData().getDav());
  }
}
