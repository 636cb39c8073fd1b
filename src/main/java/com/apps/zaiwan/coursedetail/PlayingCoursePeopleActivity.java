/*
 * Shows the players booked for a skill in a list that refreshes at the top and loads more at the
 * bottom, with a follow toggle on each row. Every request goes through requestData with a tag,
 * "people" or "changefocus". isNotShown turns the tag into parameters, and onRequestSuccess
 * handles the result by the same tag. Paging keeps a cursor, lastId, which refresh clears and each
 * non-empty page moves forward. PeopleFocusCallback records the tapped row before the follow
 * request.
 */
package com.apps.zaiwan.coursedetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.apps.common.ui.activity.UpAndDownRefreshActivity;
import com.apps.zaiwan.appointmentme.adapter.AppointMeAdapter;
import com.apps.zaiwan.appointmentme.model.AppointMePlayerBean;
import com.apps.zaiwan.appointmentme.model.AppointMePlayerBean.Data;
import com.apps.zaiwan.myfans.adapter.FansAdapter;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;
import com.apps.zaiwan.otherpersoncenter.model.FocusBean;
import com.handmark.pulltorefresh.library.internal.g;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayingCoursePeopleActivity extends UpAndDownRefreshActivity {

	private AppointMeAdapter appointMeAdapter;  //已约玩家
	
	private String skillUsersUrl = ServerConfig.BASE_URL+"/skill/skillusers.json";
	static String concernUrl = ServerConfig.BASE_URL+"/profile/altconcern.json";
	/**
	 * Holds the id of the last row received. Empty means the next "people" request fetches the
	 * first page.
	 */
	private String lastId = ""; //已约玩家用这个参数
	private String rsId = "";
	private String isRole = "";

	int selectedIndex=0;
	String selectedUserId = "";

	/**
	 * These extras are the ones onCreate reads back into rsId and isRole.
	 */
	public static void start(Activity activity,String rsId,String isRole){
		Intent intent = new Intent(activity, PlayingCoursePeopleActivity.class);
		intent.putExtra("rsid", rsId);
		intent.putExtra("isrole", isRole);
		ScreenUtil.startActivity(activity,intent);
	}
	
	@Override
	public Object getTitleData() {
		return "已约玩家";
	}

	@Override
	public void setLeftButton(RelativeLayout layout, Button btn) {
	}

	@Override
	public void setRightButton(RelativeLayout layout, Button btn) {
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.rsId = getIntent().getStringExtra("rsid");
		this.isRole = getIntent().getStringExtra("isrole");
		
		setDividerHeight(ScreenUtil.dpToPx(activity, 13));
		requestData("people", skillUsersUrl,AppointMePlayerBean.class);

	}
	
	@Override
	protected g onCancel() {
		appointMeAdapter = new AppointMeAdapter(activity);
		appointMeAdapter.setFocusListener(focusListener);
		return appointMeAdapter;
	}
	
	/**
	 * 关注点击的回调
	 */
	FansAdapter.OnConcernClickListener focusListener = new PeopleFocusCallback(this);


//*****************网络相关***************************

	@Override
	protected Map isNotShown(String url) {
		// The url parameter carries the request tag, not an address. The user id is added only
		// when a non-empty one is stored.
		Map params = new HashMap();
		if(!TextUtils.isEmpty(PrefsHelper.get(activity, PrefKeys.USER_ID)))
			params.put(RequestKeys.USER_ID, PrefsHelper.get(activity, PrefKeys.USER_ID));
		if("changefocus".equals(url)){  //点击关注变化关注状态
			params.put(RequestKeys.STRANGER_ID, selectedUserId);
		}else if("people".equals(url)) {
			params.put(RequestKeys.RS_ID, rsId);
			params.put(RequestKeys.IS_ROLE, isRole);
			params.put(RequestKeys.LAST_ID, lastId);
		}
		return params;
	}

	@Override
	protected Mode getRefreshMode() {
		return Mode.BOTH;
	}

	@Override
	protected void onRefresh() {
		// Clearing the cursor makes the server return the first page again.
		lastId = "";
		requestData("people", skillUsersUrl,AppointMePlayerBean.class);
	}

	@Override
	protected void onLoadMore() {
		requestData("people", skillUsersUrl,AppointMePlayerBean.class);
	}

	@Override
	protected void onRequestSuccess(String page, Object obj) {
		if("people".equals(page)){
			// The i() call happens only for a first-page result outside a load-more.
			if(!loading&&TextUtils.isEmpty(lastId)){
				appointMeAdapter.i();
			}
			AppointMePlayerBean bean = (AppointMePlayerBean)obj;
			List<Data> apList = bean.getData();
			if(apList!=null&&apList.size()>0){
				// For example, a page of 10 rows whose last id is X sends LAST_ID X on the next
				// load.
				lastId = apList.get(apList.size()-1).getId();
				appointMeAdapter.a(apList);
			}
			// A null list or a page shorter than 10 triggers listView.k(). An empty list leaves
			// lastId unchanged.
			if(apList==null||(apList!=null&&apList.size()<10))
				listView.k();
			refreshComplete();
		}else if("changefocus".equals(page)){
			try {
				FocusBean fBean = (FocusBean)obj;
				List<Data> dataList = appointMeAdapter.h();
				// This copies the server's new follow state onto the tapped row. A stale index or
				// a missing field raises an exception that the catch below logs.
				dataList.get(selectedIndex).setIsconcern(fBean.getData().getIsconcern());
				appointMeAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected void onRequestFailed(final String page, final String errorMsg) {
		Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		try {
			// This opens the profile of the tapped row's user. A failed cast or lookup is only
			// logged.
			Data data = (Data) parent.getAdapter().getItem(position);
			OtherPersonActivity.launch(activity, data.getUserid());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
