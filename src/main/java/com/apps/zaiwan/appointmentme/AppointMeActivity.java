/*
 * A pull-to-refresh list screen that pages through people from the myusers endpoint and lets the
 * user toggle following them. Every fetch goes through requestData with the tag "people" or
 * "changefocus". isNotShown builds that tag's parameters, and onRequestSuccess or onRequestFailed
 * handles the reply for the same tag. lastAppointId is the paging cursor: it is emptied on refresh
 * and set to the last row's appointment id after each page. Follow taps arrive through
 * AppointMeFocusListener, which stores focusUserId and focusPosition here before sending the
 * changefocus request that reads them.
 */
package com.apps.zaiwan.appointmentme;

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
import com.apps.zaiwan.myfans.adapter.FansAdapter;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;
import com.apps.zaiwan.otherpersoncenter.model.FocusBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.jaltevo.apps.comm.util.PrefsHelper;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointMeActivity extends UpAndDownRefreshActivity {
	/**
	 * Sent as LAST_ID. An empty value marks the first page, and when a people reply arrives with
	 * it still empty, the adapter's i() is called before rows are added.
	 */
	private String lastAppointId = "";
	private AppointMeAdapter appointMeAdapter;

	private static String myUsersUrl = ServerConfig.BASE_URL	+ "/profile/myusers.json";
	static String altConcernUrl = ServerConfig.BASE_URL + "/profile/altconcern.json";
	
	/**
	 * Row index and user id of the latest follow tap, written by AppointMeFocusListener. They are
	 * read when the changefocus parameters are built and again when its reply updates that row.
	 */
	int focusPosition = 0;
	String focusUserId = "";
	
	FansAdapter.OnConcernClickListener focusListener = new AppointMeFocusListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The divider is 1 dp, converted to pixels for this screen's density.
		setDividerHeight(ScreenUtil.dip2px(activity, 1));
		requestData("people", myUsersUrl,AppointMePlayerBean.class);
	}

	/**
	 * onRequestSuccess reads appointMeAdapter, so it has to be created and given the follow listener here.
	 */
	@Override
	protected g onCancel() {
		appointMeAdapter = new AppointMeAdapter(activity);
		appointMeAdapter.setFocusListener(focusListener);
		return appointMeAdapter;
	}

	@Override
	protected PullToRefreshBase.Mode getRefreshMode() {
		return PullToRefreshBase.Mode.BOTH;
	}
	
	@Override
    protected void onRefresh() {
		// Emptying the cursor makes the next people reply start over from the first page.
		lastAppointId = "";
		// Set so that an empty reply to this fetch shows the empty-list message.
		loading = true;
		requestData("people",
				myUsersUrl,
				AppointMePlayerBean.class);
    }

    @Override
    protected void onLoadMore() {
		// Leaves lastAppointId as it is, so the server continues after the last row already shown.
		requestData("people",
					myUsersUrl,
					AppointMePlayerBean.class);
    }

	@Override
	protected Map isNotShown(String requeestType) {
		Map m = new HashMap();
		// Every request carries the stored user id. The remaining keys depend on the tag, and an
		// unknown tag gets only the user id.
		m.put(RequestKeys.USER_ID,	PrefsHelper.getString(activity, PrefKeys.USER_ID));
		if ("people".equals(requeestType)) {
			m.put(RequestKeys.LAST_ID, lastAppointId);
			// The stored location string is passed as POI.
			m.put(RequestKeys.POI,	PrefsHelper.getString(activity, PrefKeys.LOCATION));
		
		}else if ("changefocus".equals(requeestType)) {
			m.put(RequestKeys.STRANGER_ID, focusUserId);
		}
		return m;
	}

	@Override
	protected void onRequestSuccess(String tag, Object data) {
		if("people".equals(tag)){
			// Only on the first page, marked by an empty cursor, is i() called on the adapter
			// before the new rows are passed to a().
			if (TextUtils.isEmpty(lastAppointId)) {
				appointMeAdapter.i();
			}
			AppointMePlayerBean bean = (AppointMePlayerBean) data;
			List<AppointMePlayerBean.Data> dataList = bean.getData();
			if (dataList!=null && dataList.size()>0) {
					// Advances the cursor to the last row's appointment id. For example, a page
					// ending with id 57 sends LAST_ID 57 on the next load-more.
					lastAppointId = dataList.get(dataList.size() - 1).getAppointmentid();
					appointMeAdapter.a(dataList);
				
			} 
			
			refreshComplete();
			// A null or empty list while loading is set shows the empty message.
			if(loading&&(dataList==null||(dataList!=null&&dataList.size()==0))){
				showEmptyMessage("没人和你玩");
			}
			
			// Fewer than 10 rows is treated as the end of the data and listView.k() is called. For
			// example, 7 rows calls it, while exactly 10 rows does not.
			if (dataList ==null||(dataList!=null&&dataList.size()<10)) {
				listView.k();
			} 
			
		}else if ("changefocus".equals(tag)) {
			// Copies the reply's isconcern into the row at focusPosition, then redraws the list. A
			// wrong type or an out-of-range position is caught and only printed.
			try {
				FocusBean fb = (FocusBean) data;
				AppointMePlayerBean.Data mo = (AppointMePlayerBean.Data) appointMeAdapter.h().get(focusPosition);
				mo.setIsconcern(fb.getData().getIsconcern());
				appointMeAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onRequestFailed(String tag,String message) {
		// Failures of either tag show the server message as a short toast and change no state.
		Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onViewReady() {
		requestData("people",
				myUsersUrl,
				AppointMePlayerBean.class);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		try {
			// Opens the profile of the tapped row's userid. A cast or lookup failure is only
			// printed.
			AppointMePlayerBean.Data vo = (AppointMePlayerBean.Data)parent.getAdapter().getItem(pos);
			 OtherPersonActivity.launch(activity, vo.getUserid());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void setRightButton(RelativeLayout titleRightSetLayout,
			Button rightSetbButton) {
		
	}

	@Override
	public void setLeftButton(RelativeLayout titleLeftSetLayout,
			Button leftSetButton) {
	}

	@Override
	public Object getTitleData() {
		// The title comes from a string resource rather than a literal.
		return getResources().getString(R.string.appointme);
	}

	
	/**
	 * Builds an explicit intent for this screen and launches it through ScreenUtil from the
	 * caller.
	 */
	public static void start(Activity context) {
	    Intent intent = new Intent(context, AppointMeActivity.class);
	    ScreenUtil.startActivity(context, intent);
	}
}
