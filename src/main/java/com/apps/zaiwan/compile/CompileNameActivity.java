/*
 * Screen for editing the user's nickname. onCreate loads the user id, token and current nickname
 * from preferences and remembers the trimmed starting value. NameSaveClickListener compares the
 * edit box against that value and, when the name has changed and is valid, sends a request whose
 * parameters come from buildParams. On success the new name is saved to preferences, posted on
 * EventBus with type 1 and returned to the caller as the "name" extra, and then the screen closes.
 */
package com.apps.zaiwan.compile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.a.a.w;
import com.apps.common.model.EventBusBean;
import com.apps.common.ui.activity.SimpleBaseActivity;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.util.PrefsHelper;
import com.zw.apps.zaiwan.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 昵称
 */
public class CompileNameActivity extends SimpleBaseActivity {
	private String userId,token;
	/**
	 * Package-visible so NameSaveClickListener can pass it to sendRequest.
	 */
	String userInfoUrl = ServerConfig.BASE_URL + "/user/altuserinfo.json";
	
	private EventBusBean eventBean;
	/**
	 * The trimmed nickname shown at start. A save with no change just closes the screen.
	 */
	String originalName;
	EditText nameEdit;
	public static final int NAME_REQUEST_CODE = 8002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = PrefsHelper.getString(context, PrefKeys.USER_ID);
		token = PrefsHelper.getString(context, PrefKeys.USER_TOKEN);
		nameEdit = (EditText) findViewById(R.id.et_username);
		nameEdit.setText(PrefsHelper.getString(context, PrefKeys.NICKNAME));
		// Read back from the edit box after setText, so the save listener compares against exactly
		// what was displayed, trimmed.
		originalName = nameEdit.getText().toString().trim();
	}
	

	@Override
	protected Map buildParams(String what) {
		Map map = new HashMap();
		map.put(RequestKeys.ID, userId);// 用户ID
		map.put(RequestKeys.USER_TOKEN, token);// 用户token
		// Read at request time, so the value sent is the text in the box when Save was pressed.
		map.put(RequestKeys.NICKNAME, nameEdit.getText().toString().trim());// 用户昵称
		return map;
	}


	@Override
	protected void onRequestSuccess(String what, Object object) {
	     saveNickname();
	}

	/**
	 * Preferences, the event and the result intent all get the same trimmed text, which is read
	 * from the edit box each time.
	 */
	private void saveNickname(){
		PrefsHelper.putString(context, PrefKeys.NICKNAME, nameEdit.getText().toString().trim());
		eventBean = new EventBusBean();
		eventBean.setType(1);// 设置type,1表示更改昵称，0表示更改头像
		eventBean.setNickname(nameEdit.getText().toString().trim());
		EventBus.getDefault().post(eventBean);// 发出事件，并携带事件的信息
	
    	Intent lIntent = new Intent();
		lIntent.putExtra("name", nameEdit.getText().toString().trim());
		setResult(RESULT_OK, lIntent);
		finish();
	}
	/**
	 * Failures and errors do nothing here, so the screen stays open with the typed name still in
	 * place.
	 */
	@Override
	protected void onRequestFailed(String what, String reason) {

	}

	@Override
	protected void onRequestError(String what, w error) {

	}

	@Override
	public void setLeftButton(RelativeLayout rlBase, Button btnRefresh) {

	}

	@Override
	public void setRightButton(RelativeLayout rlBase, Button btnSave) {
		btnSave.setVisibility(View.VISIBLE);
		btnSave.setTextColor(android.graphics.Color.WHITE);
		btnSave.setText("保存");
		btnSave.setOnClickListener(new NameSaveClickListener(this));
	}

	@Override
	public Object getTitleData() {
		return "昵称";
	}

	@Override
	public int getTitleLayout() {
		return R.layout.compliename_layout;
	}
	
	
	/**
	 * When forResult is true the context is cast to Activity, so it must be one. The result then
	 * comes back under NAME_REQUEST_CODE.
	 */
	public static void start(Context context, boolean forResult) {
		Intent intent = new Intent(context, CompileNameActivity.class);
		if(forResult){
			((Activity) context).startActivityForResult(intent, NAME_REQUEST_CODE);
		}else{
			context.startActivity(intent);
		}
	}
}
