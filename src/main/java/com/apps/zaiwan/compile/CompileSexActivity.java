/*
 * Screen for choosing the user's sex, stored as "1" or "2" in preferences. initViews highlights
 * one of two text views from the saved value, and onClick moves the highlight and updates
 * selectedSex. The Save button hands off to SexSaveClickListener, which sends a "sex" request
 * built by buildParams. On success the choice is saved, posted on EventBus with type 2 and
 * returned as the "sex" extra before the screen finishes. A server failure shows its reason as a
 * toast.
 */
package com.apps.zaiwan.compile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
 * 切换性别
 */
public class CompileSexActivity extends SimpleBaseActivity {

	private String userId, token;

	String userInfoUrl = ServerConfig.BASE_URL + "/user/altuserinfo.json";
	private TextView boyView, girlView;
	/**
	 * Kept in step with the highlighted view: "1" for the boy view, "2" for the girl view.
	 */
	private String selectedSex = "1";
	private EventBusBean eventBean;
	public static final int SEX_REQUEST_CODE = 8001;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		userId = PrefsHelper.getString(context, PrefKeys.USER_ID);
		token = PrefsHelper.getString(context, PrefKeys.USER_TOKEN);
	}

	private void initViews() {
		boyView = (TextView) findViewById(R.id.tv_boy);
		girlView = (TextView) findViewById(R.id.tv_girl);
		// The activity itself receives both clicks in onClick.
		boyView.setOnClickListener(this);
		girlView.setOnClickListener(this);
		// Any saved value other than "1", including a missing one, selects "2", so one of the two
		// options is always highlighted at start.
		if ("1".equals(PrefsHelper.getString(context, PrefKeys.SEX))) {
			boyView.setBackgroundResource(R.color.divider_color);
			girlView.setBackgroundResource(R.color.white);
			selectedSex = "1";
		} else {
			boyView.setBackgroundResource(R.color.white);
			girlView.setBackgroundResource(R.color.divider_color);
			selectedSex = "2";
		}
	}

	@Override
	protected Map buildParams(String what) {
		Map map = new HashMap();
		map.put(RequestKeys.ID, userId);// 用户ID
		map.put(RequestKeys.USER_TOKEN, token);// 用户token
		// The sex parameter is added only for the "sex" request. Any other request name sends just
		// the id and token.
		if ("sex".equals(what)) {// 性别修改接口参数
			map.put(RequestKeys.SEX, selectedSex);
		}
		return map;
	}

	@Override
	protected void onRequestSuccess(String what, Object object) {
		// The preference is written only after the server accepts the change, so a failed request
		// leaves the saved value unchanged.
		PrefsHelper.putString(context, PrefKeys.SEX, selectedSex);
		eventBean = new EventBusBean();
		eventBean.setType(2);// 设置type,1表示更改昵称，0表示更改头像,2更改性别
		eventBean.setSex(selectedSex);
		EventBus.getDefault().post(eventBean);// 发出事件，并携带事件的信息
		Intent lIntent = new Intent();
		lIntent.putExtra("sex", selectedSex);
		setResult(RESULT_OK, lIntent);
		finish();
	}

	/**
	 * The reason text comes from the server reply and is shown as is.
	 */
	@Override
	protected void onRequestFailed(String what, String reason) {
		Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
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
		btnSave.setOnClickListener(new SexSaveClickListener(this));
	}

	@Override
	public Object getTitleData() {
		return "选择性别";
	}

	@Override
	public int getTitleLayout() {
		return R.layout.compilesex_layout;
	}

	/**
	 * Clicks on any other view fall through the switch and change nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_boy:
			boyView.setBackgroundResource(R.color.divider_color);
			girlView.setBackgroundResource(R.color.white);
			selectedSex = "1";// 1表示男
			break;
		case R.id.tv_girl:
			boyView.setBackgroundResource(R.color.white);
			girlView.setBackgroundResource(R.color.divider_color);
			selectedSex = "2";// 2表示女
			break;
		}
	}

	/**
	 * When forResult is true the context is cast to Activity, so it must be one. The result comes
	 * back under SEX_REQUEST_CODE.
	 */
	public static void start(Context context,boolean forResult) {
		Intent intent = new Intent(context, CompileSexActivity.class);
		if(forResult){
			((Activity) context).startActivityForResult(intent, SEX_REQUEST_CODE);
		}else{
			context.startActivity(intent);
		}
	}
}
