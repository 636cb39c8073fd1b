/*
 * Shows a paged list of type "3" orders, meaning orders that invited the user, from the same
 * appointment detail endpoint. It has no broadcast receiver and no cancel flow. Every request uses
 * an empty cache key, and buildParams always sends the user id, lastId and the order type.
 * onSuccess clears the adapter on the first page, appends only non-empty pages and moves lastId
 * forward. Tapping a row opens course detail with role "3" and the row's master id.
 */
package com.apps.zaiwan.myappointmentskill.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.apps.config.ApiConfig;
import com.apps.config.ParamKeys;
import com.apps.common.ui.fragment.UpAndDownRefreshFragment;
import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.myappointmentskill.adapter.MyInvitedAdapter;
import com.apps.zaiwan.myappointmentskill.model.MyAppointBean;
import com.jaltevo.apps.comm.constant.AppPrefKeys;
import com.jaltevo.apps.comm.util.UserUtils;
import com.handmark.pulltorefresh.library.internal.g;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀请我学习的技能fragment
 */
public class MyInvitedSkillFrament extends UpAndDownRefreshFragment {

	private MyInvitedAdapter adapter;
	/**
	 * Sent as ORDER_TYPE on every request, since buildParams ignores the cache key.
	 */
	private String orderType = "3";
	/**
	 * Id of the last item received. Empty means the next reply is treated as a first page.
	 */
	private String lastId = "";
	private static String appointDetailUrl = ApiConfig.HOST + "/appointment/appointmentdetail.json";

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Uses an empty cache key, which buildParams never checks.
		loadData("", appointDetailUrl, MyAppointBean.class);
	}

	@Override
	protected g createAdapter() {
		// No data listener is set here, unlike the adapter in MyAppointSkillFrament.
		adapter = new MyInvitedAdapter(context);
		return adapter;
	}

	@Override
	protected PullToRefreshBase.Mode getRefreshMode() {
		return PullToRefreshBase.Mode.BOTH;
	}

	@Override
	protected void onRefreshData() {
		lastId = "";
		firstLoad = true;//刷新重新加载，标记为刷新
		loadData("", appointDetailUrl, MyAppointBean.class);
	}

	@Override
	protected void loadMoreData() {
		// lastId is left as it is, so the request asks for items after the last one received.
		loadData("", appointDetailUrl, MyAppointBean.class);
	}

	@Override
	protected Map buildParams(String cacheKey) {
		Map params = new HashMap<>();
		params.put(ParamKeys.USER_ID, UserUtils.getString(context, AppPrefKeys.USER_ID));
		params.put(ParamKeys.LAST_ID, lastId);
		params.put(ParamKeys.ORDER_TYPE, orderType);
		return params;
	}

	@Override
	protected void onSuccess(String cacheKey, Object data) {
		if (data != null) {
			if (data instanceof MyAppointBean) {
				// Empty lastId means this is the first page, so i() runs before any new items are
				// added.
				if (TextUtils.isEmpty(lastId)) {
					adapter.i();
				}
				MyAppointBean appointBean = (MyAppointBean) data;
				List<MyAppointBean.Data> l = appointBean.getData();
				// Only non-empty pages reach a() and move lastId. For example, ids "x", "y" set
				// lastId to "y".
				if (l != null && l.size() > 0) {
					lastId = l.get(l.size() - 1).getId();
					adapter.a(l);
				}

				if (firstLoad) {//刷新 且集合数据为空  显示空提示布局
					if (l == null || (l != null && l.size() == 0))
						showNoData("无数据");
				}
				// A null list or fewer than 10 items triggers k(). Exactly 10 does not.
				if (appointBean.getData() == null || (appointBean.getData() != null && appointBean.getData().size() < 10))
					pullRefreshListView.k();
			}
			// Runs for any non-null data, even when it is not a MyAppointBean.
			finishRefresh();//数据加载完成
		}
	}

	@Override
	protected void onFailure(String cacheKey, String errorMessage) {
		// Shows the message only. lastId stays the same, so a retry repeats the request.
		Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			MyAppointBean.Data data = (MyAppointBean.Data) parent.getAdapter().getItem(position);
			Log.i("AppointSkill" , "data.getUserid()=" + data.getUserid() );
			Log.i("AppointSkill" , "data.getmaster()=" + data.getMasterid() );
			// Passes the master id rather than the user id.
			CourseDetailActivity.startCourseDetailWithRole(activity ,data.getRsid(), "3", data.getMasterid());// 订单邀请进入老师首页
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setLeftButton(RelativeLayout leftLayout, Button leftButton) {
	}

	@Override
	public void setRightButton(RelativeLayout rightLayout, Button rightButton) {
	}

	@Override
	public void setTitleBar(LinearLayout headerLayout) {
	}

	@Override
	public Object getTitleData() {
		return getResources().getString(R.string.myappointmentskill);
	}

	@Override
	public void onRetry() {
		showLoading();
		// Reloads with the current lastId.
		loadData("", appointDetailUrl, MyAppointBean.class);
	}
}
