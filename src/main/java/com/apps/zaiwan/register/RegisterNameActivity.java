/*
 * Registration step for the nickname. The next ripple view is wired to NameNextClickListener, and
 * buildParams supplies the trimmed nickname for the base class request. On success, the nickname
 * is saved to preferences and the sex step opens; a failure shows the server message. Like the
 * other steps it listens on EventBus and finishes on any EventBusBean.
 */
package com.apps.zaiwan.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.a.a.w;
import com.apps.common.model.EventBusBean;
import com.apps.common.ui.activity.SimpleBaseActivity;
import com.apps.common.ui.view.RippleView;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.jaltevo.apps.comm.util.PrefsHelper;
import com.zw.apps.zaiwan.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class RegisterNameActivity extends SimpleBaseActivity{
    private RippleView nextButton;
    EditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        EventBus.getDefault().register(this);
    }

    private void initViews(){
        getTitleTextView().setBackgroundColor(0);
        nextButton =(RippleView)findViewById(R.id.rv_next);
        // Unlike the other steps, the listener object itself is registered, not an anonymous
        // wrapper around it.
        nextButton.setOnRippleCompleteListener(new NameNextClickListener(this));
        nameEdit = (EditText)findViewById(R.id.et_name);
    }

    @Override
    protected Map buildParams(String tag) {
        Map<String, String> params = new HashMap<String, String>();
        // When the field is not bound yet, the map is empty and no nickname is sent.
        if (nameEdit != null) {
            params.put("nickname", nameEdit.getText().toString().trim());
        }
        return params;
    }

    public void onEventMainThread(EventBusBean eventBusBean) {
        finish();
    }

    @Override
    protected void onRequestSuccess(String tag, Object data) {
        // Saves the same trimmed text that buildParams sent, provided the field was not edited
        // while the request was in flight.
        PrefsHelper.putString(activity, PrefKeys.NICKNAME, nameEdit.getText().toString().trim());
        // The next step is RegisterSexActivity; this screen stays on the back stack until an
        // EventBusBean finishes it.
        RegisterSexActivity.launch(activity);
    }

    @Override
    protected void onRequestFailed(String tag, String message) {
        // The server message is shown as given, with no default text as there is on the
        // registration screen.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Request errors get no toast or other feedback on this screen.
     */
    @Override
    protected void onRequestError(String tag, w e) {

    }

    @Override
    public void setRightButton(RelativeLayout rightLayout, Button rightButton) {

    }

    @Override
    public void setLeftButton(RelativeLayout leftLayout, Button leftButton) {

    }

    @Override
    public Object getTitleData() {
        return this.getResources().getString(R.string.registerzaiwan);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy so no further events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getTitleLayout() {
        return R.layout.reigster_secondstep_layout;
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, RegisterNameActivity.class);

        ScreenUtil.startActivity(activity, intent);
    }

    /**
     * Built once when the class loads from ServerConfig.BASE_URL.
     */
    static String CHECK_NICKNAME_URL = ServerConfig.BASE_URL + "/user/checknickname.json";
}
