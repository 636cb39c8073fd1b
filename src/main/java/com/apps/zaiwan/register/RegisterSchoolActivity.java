/*
 * Lets the user search schools by name and pick one. Each non-empty edit of the search box sends a
 * request, and buildParams reads the box's text at that moment. A SchoolBean reply refills the
 * adapter and shows the list. The static returnResult flag, set by launch, decides whether the
 * skip link shows and whether a pick goes back to the caller or leads to the head-picture step.
 */
package com.apps.zaiwan.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.w;
import com.apps.common.model.EventBusBean;
import com.apps.common.ui.activity.SimpleBaseActivity;
import com.apps.zaiwan.register.adapter.SchoolAdapter;
import com.apps.zaiwan.register.model.SchoolBean;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterSchoolActivity extends SimpleBaseActivity {
	static String searchSchoolUrl = ServerConfig.BASE_URL
			+ "/user/searchschool.json";
	private EditText schoolEdit;
	ListView schoolList;
	private List<SchoolBean.Data> schools;
	SchoolAdapter schoolAdapter;
	private TextView stepByView;
	private static String fromKey = "from";
	public static int requestCode = 8004;
	// true: hand the picked school back to the caller; false: continue the registration flow
	static boolean returnResult = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// Registered once the views exist and unregistered in onDestroy, so a destroyed screen
		// stops receiving events.
		EventBus.getDefault().register(this);
	}

	TextWatcher searchWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Empty text sends nothing, so clearing the box leaves the last results on screen.
			if (!TextUtils.isEmpty(s.toString())) {
				sendRequest("", searchSchoolUrl, SchoolBean.class);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	protected Map buildParams(String tag) {
		// The tag is not consulted, so every request from this activity carries the same single
		// parameter.
		Map map = new HashMap();
		map.put(RequestKeys.SCHOOL, schoolEdit.getText().toString());
		return map;
	}

	@Override
	protected void onRequestSuccess(String tag, Object result) {
		// Replies of other types are dropped. When the reply has no schools, nothing is added and
		// the list's visibility is left as it was.
		if (result instanceof SchoolBean) {
			if (schoolAdapter != null && schoolAdapter.getCount() > 0) {
				schoolAdapter.i();
			}
			schools = ((SchoolBean) result).getData();
			if (schools != null && schools.size() > 0) {
				schoolAdapter.a(schools);
				schoolAdapter.notifyDataSetChanged();
				// Scroll back to the top so each new search starts at its first match.
				schoolList.setSelection(0);
				schoolList.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Any EventBusBean ends this screen, whatever it carries; EventBus calls this on the main
	 * thread because of the method name.
	 */
	public void onEventMainThread(EventBusBean event) {
		finish();
	}

	@Override
	protected void onRequestFailed(String tag, String errorMsg) {

	}

	@Override
	protected void onRequestError(String tag, w e) {

	}

	private void initViews() {
		getFrameLayout().setVisibility(View.GONE);
		schoolEdit = (EditText) findViewById(R.id.et_school);
		schoolEdit.addTextChangedListener(searchWatcher);
		schoolList = (ListView) findViewById(R.id.lv_searchschool);
		schoolAdapter = new SchoolAdapter(activity);
		schoolList.setAdapter(schoolAdapter);
		schoolList.setOnItemClickListener(new SchoolItemClickListener(this));

		stepByView = (TextView) findViewById(R.id.tv_stepby);
		// The skip link belongs only to the registration flow, so it is hidden when the pick is to
		// be returned to the caller.
		if (returnResult) {
			stepByView.setVisibility(View.GONE);
		} else {
			stepByView.setVisibility(View.VISIBLE);
		}
		stepByView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_stepby:
			RegisterHeadActivity.launch(activity);
			break;

		default:
			break;
		}
	}

	@Override
	public void setRightButton(RelativeLayout layout, Button button) {

	}

	@Override
	public void setLeftButton(RelativeLayout layout, Button button) {

	}

	@Override
	public Object getTitleData() {
		return getResources().getString(R.string.registerzaiwan);
	}

	@Override
	public int getTitleLayout() {
		return R.layout.reigster_fourstep_layout;
	}

	public static void launch(Activity from, boolean result) {
		Intent intent = new Intent(from, RegisterSchoolActivity.class);
		// Set before the start so the new instance reads the mode in initViews. Because the field
		// is static, the latest launch decides the mode for any instance that is open.
		returnResult = result;
		if (!returnResult) {
			ScreenUtil.startActivity(from, intent);
		} else {
			from.startActivityForResult(intent, requestCode);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
