/*
 * Edit screen for the user's personal introduction. It prefills the text box from preferences, and
 * the save button added in setRightButton starts the update through IntroduceClickListener. On
 * success it stores the trimmed text, returns it to the caller under the "introduce" extra, posts
 * a type 11 event and closes. CompileActivity handles that result under request code 8003.
 */
package com.apps.zaiwan.compile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.a.a.w;
import com.apps.common.model.EventBusBean;
import com.apps.common.ui.activity.SimpleBaseActivity;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.data.PrefsHelper;
import com.zw.apps.zaiwan.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CompileIntroduceActivity extends SimpleBaseActivity {

    private EditText introduceInput;
    /**
     * 修改个人介绍的请求码
     */
    public static final int REQUEST_CODE_INTRODUCE = 8003;

    private String userToken;
    private String userAccount;
    private EventBusBean eventBean;

    String userInfoUrl = ServerConfig.BASE_URL + "/user/altuserinfo.json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        introduceInput = (EditText) findViewById(R.id.et_introduce);
        // USER_ID goes into userToken and USER_TOKEN into userAccount, and buildParams sends them
        // under ID and USER_TOKEN.
        userToken = PrefsHelper.getString(activity, PrefKeys.USER_ID);
        userAccount = PrefsHelper.getString(activity, PrefKeys.USER_TOKEN);
        // An empty stored introduction leaves the box empty.
        if(! TextUtils.isEmpty(PrefsHelper.getString(activity, PrefKeys.INTRODUCE))){
            introduceInput.setText(PrefsHelper.getString(activity, PrefKeys.INTRODUCE));
        }
    }

    @Override
    protected Map buildParams(String tag) {
        Map params = new HashMap();
        params.put(RequestKeys.ID, userToken);
        params.put(RequestKeys.USER_TOKEN, userAccount);
        // Sent untrimmed, while onRequestSuccess stores and returns the trimmed text, so the
        // server may keep surrounding spaces that the app drops.
        params.put(RequestKeys.INTRODUCE, introduceInput.getText().toString());
        return params;
    }

    @Override
    protected void onRequestSuccess(String tag, Object response) {
        Intent intent = new Intent();
        intent.putExtra("introduce", introduceInput.getText().toString().trim());
        // The result must be set before finish() so the caller receives it.
        setResult(RESULT_OK, intent);
        PrefsHelper.putString(activity, PrefKeys.INTRODUCE, introduceInput.getText().toString().trim());
        eventBean = new EventBusBean();
        eventBean.setType(11);
        // Type 11 is the same event type CommentActivity posts after a rewarded comment.
        EventBus.getDefault().post(eventBean);
        finish();
    }

    @Override
    protected void onRequestFailed(String tag, String error) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onRequestError(String tag, w error) {
    }

    @Override
    public void setLeftButton(RelativeLayout extraLayout, Button extraButton) {

    }

    @Override
    public void setRightButton(RelativeLayout saveLayout, Button saveButton) {
        saveButton.setVisibility(View.VISIBLE);
        // Opaque white text for the save button.
        saveButton.setTextColor(0xffffffff);
        saveButton.setText("保存");
        saveButton.setOnClickListener(new IntroduceClickListener(this));
    }

    @Override
    public Object getTitleData() {
        return "个人介绍";
    }

    @Override
    public int getTitleLayout() {
        return R.layout.complieintroduce_layout;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * With forResult the context must be an Activity, since it is cast for startActivityForResult;
     * otherwise any Context works.
     */
    public static void start(Context context, boolean forResult) {
        Intent intent = new Intent(context, CompileIntroduceActivity.class);
        if (forResult) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_INTRODUCE);
        } else {
            context.startActivity(intent);
        }
    }
}
