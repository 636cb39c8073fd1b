/*
 * Lists people for one recommendation or one skill, chosen by the "flag" extra: "1" uses the
 * recommend endpoint with an "id" parameter, and "2" uses the skill endpoint with "skillid".
 * onCreate only reads the extras and starts location lookup. The first "getdaren" request is sent
 * from the location listener, with a "lat,lng" position or, after three failed fixes, with an
 * empty position. isNotShown builds the parameters for each request key, and onRequestSuccess
 * fills, appends to or clears the adapter per key. Paging continues from the lastid of the last
 * row received. changeFocus keeps the row index and user id in fields so the "changefocus" reply
 * can update that row.
 */
package com.apps.zaiwan.daren;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.apps.common.ui.activity.UpAndDownRefreshActivity;
import com.apps.zaiwan.daren.adapter.ContentTypeDetailAdapter;
import com.apps.zaiwan.daren.model.ContentTypeDetailBean;
import com.apps.zaiwan.daren.model.ContentTypeDetailBean.Data;
import com.apps.zaiwan.login.LoginTypeActivity;
import com.apps.zaiwan.otherpersoncenter.model.FocusBean;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.c.a.a.h;
import com.c.a.a.i;
import com.c.a.b.a.c_2;
import com.handmark.pulltorefresh.library.internal.g;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentTypeDetailActivity extends UpAndDownRefreshActivity
		implements h {

	private ContentTypeDetailAdapter adapter;
	private final String pushUrl = ServerConfig.BASE_URL
			+ "/find/findpushrs.json"; // 推荐
	private final String skillUrl = ServerConfig.BASE_URL
			+ "/find/findskillrs.json"; // 技能人物
	private static String concernUrl = ServerConfig.BASE_URL
			+ "/profile/altconcern.json"; // 关注

	private String pushId = ""; // type: 推荐：id，技能详情：skillid
	/**
	 * "0" marks the first page. onRefresh resets it to "0", and each non-empty reply replaces it
	 * with the last row's lastid.
	 */
	private String lastId = "0";
	/**
	 * Stays empty until a location fix arrives, then holds "latitude,longitude". It is sent as
	 * "poi".
	 */
	private String location = "";
	private List<Data> dataList;
	private String flag;
	private String pushTitle;
	/**
	 * focusIndex and focusUserId are written by changeFocus and read when the "changefocus" reply
	 * arrives. They hold only the most recent click.
	 */
	private int focusIndex = 0;
	private String focusUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		readExtras();

		initLocation();
	}

	private void readExtras() {
		pushId = getIntent().getStringExtra("pushid");
		flag = getIntent().getStringExtra("flag");
		pushTitle = getIntent().getStringExtra("pushtitle");
		if (!TextUtils.isEmpty(pushTitle)) {
			setTitle(pushTitle);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void setLeftButton(RelativeLayout view, Button rightmore) {
	}

	@Override
	public void setRightButton(RelativeLayout view, Button rightmore) {

	}

	@Override
	public Object getTitleData() {
		return null;
	}

	/**
	 * The plain adapter is kept in a field because onRequestSuccess clears, fills and updates it
	 * directly. Only the wrapped object is returned.
	 */
	@Override
	protected g<Data> onCancel() {
		adapter = new ContentTypeDetailAdapter(activity);

		c_2 animatorAdapter = new c_2(new i(adapter, this));

		animatorAdapter.b((AbsListView) listView.getRefreshableView());

		return animatorAdapter;
	}

	@Override
	protected PullToRefreshBase.Mode getRefreshMode() {
		return PullToRefreshBase.Mode.BOTH;
	}

	@Override
	protected void onRefresh() {
		// Setting lastId to "0" together with loading = true is what makes onRequestSuccess drop
		// the old rows before adding the new first page.
		lastId = "0";
		loading = true;
		// A flag other than "1" or "2" sends no request.
		if (flag.equals("1")) {
			requestData("getdaren", pushUrl, ContentTypeDetailBean.class);
		} else if (flag.equals("2")) {
			requestData("getdaren", skillUrl, ContentTypeDetailBean.class);
		}

	}

	@Override
	protected void onLoadMore() {
		// Unlike onRefresh, lastId is kept here, so the request asks for rows after the last one
		// already shown.
		if (flag.equals("1")) {
			requestData("getdaren", pushUrl, ContentTypeDetailBean.class);
		} else if (flag.equals("2")) {
			requestData("getdaren", skillUrl, ContentTypeDetailBean.class);
		}

	}

	@Override
	protected Map<String, String> isNotShown(String requestKey) {

		// Every request carries userid, which is an empty string when nobody is stored.
		// "changefocus" adds the stranger id. "getdaren" adds the item id, the paging lastid and
		// the poi position.
		Map<String, String> params = new HashMap<String, String>();

		String userId = PrefsHelper.getString(activity, PrefKeys.USER_ID);
		if (!TextUtils.isEmpty(userId)) {
			params.put("userid", userId);
		} else {
			params.put("userid", "");
		}

		if ("changefocus".equals(requestKey)) {
			params.put(RequestKeys.STRANGER_ID, focusUserId);
		} else if ("getdaren".equals(requestKey)) {
			// The same pushId is sent under "id" for flag "1" and under "skillid" for any other
			// flag.
			if (flag.equals("1")) {
				params.put("id", pushId);
			} else {
				params.put("skillid", pushId);
			}
			params.put("lastid", lastId);
			params.put("poi", location);
		}

		return params;

	}

	@Override
	protected void onRequestSuccess(String requestKey, Object result) {
		if (result != null) {
			if ("getdaren".equals(requestKey)) {
				dataList = ((ContentTypeDetailBean) result).getData();
				if (dataList != null && dataList.size() > 0) {
					// Only a refresh that starts from the first page clears the list. A load-more
					// reply is appended.
					if (loading && lastId.equals("0")) {
						adapter.clear();
					}
					adapter.addItems(dataList);

					adapter.notifyDataSetChanged();

					listView.i(); // 重新设置刷新列表
					// For example, if the last row carries lastid "120", the next onLoadMore sends
					// lastid=120.
					lastId = dataList.get(dataList.size() - 1).getLastid();
					refreshComplete();
				} else {
					// An empty page still clears the list on a refresh. The empty message appears
					// only when the adapter is left with no rows.
					if (loading && lastId.equals("0")) {
						adapter.clear();
					}
					listView.k();
					refreshComplete();
					if (adapter.getCount() <= 0) {
						showEmptyMessage("惊呆了，什么都没有");
					}
				}
			} else if ("changefocus".equals(requestKey)) {
				try {
					FocusBean focusBean = (FocusBean) result;
					// The reply string "true" marks the stored row as followed, and any other
					// value unmarks it. Any exception here, such as an index no longer in the
					// list, is printed and ignored.
					adapter.getItems().get(focusIndex)
							.setIsconcern(focusBean.getData().getIsconcern().equals("true"));
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onRequestFailed(String requestKey, String failedMessage) {
		// refreshComplete runs on failure as well as on success, then the server message is shown
		// as a short toast.
		refreshComplete();
		Toast.makeText(activity, failedMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(AbsListView view, int[] latestIndexs) {
	}


	/**
	 * pushId is read as an item id or a skill id depending on flag, so the two must match. A
	 * non-empty pushTitle becomes the screen title.
	 */
	public static void launch(Context context, String pushId, String flag ,String pushTitle) {
		Intent intent = new Intent(context, ContentTypeDetailActivity.class);
		intent.putExtra("pushid", pushId);
		intent.putExtra("flag", flag);
		intent.putExtra("pushtitle", pushTitle);
		context.startActivity(intent);
	}


	/**
	 * 关注
	 */
	public void changeFocus(int index, String userid) {

		// A user who is not logged in is sent to the login screen, and no request is made.
		if (!ScreenUtil.isLogin(activity)) {
			LoginTypeActivity.launch(activity, true);
		} else {
			this.focusUserId = userid;
			this.focusIndex = index;
			requestData("changefocus", concernUrl, FocusBean.class);
		}
	}
	
	
	
	private LocationClient locationClient;
	public LocationListener locationListener = new LocationListener();
	private int locationFailCount = 0;

	/**
	 * Options: GPS on, bd09ll coordinates, a 1000 ms scan interval, and address requested. The
	 * client started here is stopped by the listener after the first fix or the third failure.
	 */
	private void initLocation() {
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		option.setAddrType("all");
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	protected void onDestroy() {
		// Unregistering before stopping means no further callbacks can send requests after the
		// activity is gone.
		locationClient.unRegisterLocationListener(locationListener);
		locationClient.stop();
		super.onDestroy();
	}
	
	public class LocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// The initial page load is sent only from this listener, so the list stays empty until
			// a fix or the third failed attempt arrives.
			if (location == null) {
				// 连续三次定位失败后不带位置请求
				locationFailCount++;
				if (locationFailCount >= 3) {
					locationClient.stop();
					if (flag.equals("1")) {
						requestData("getdaren", pushUrl, ContentTypeDetailBean.class);
					} else if (flag.equals("2")) {
						requestData("getdaren", skillUrl, ContentTypeDetailBean.class);
					}
				}
			} else {
				// A fix resets the failure count and stops updates. The position is formatted, for
				// example latitude 39.9 and longitude 116.4 become "39.9,116.4", before the first
				// request is sent.
				locationFailCount = 0;
				locationClient.stop();
				String latitude = "" + location.getLatitude();
				String longitude = "" + location.getLongitude();
				ContentTypeDetailActivity.this.location = latitude + "," + longitude;
				if (flag.equals("1")) {
					requestData("getdaren", pushUrl, ContentTypeDetailBean.class);
				} else if (flag.equals("2")) {
					requestData("getdaren", skillUrl, ContentTypeDetailBean.class);
				}

			}

		}

		public void handleLocation(BDLocation location) {
		}

	}

}
