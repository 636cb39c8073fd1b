/*
 * Shows a paged list of the user's type "1" orders from the appointment detail endpoint, and lets
 * the user cancel one of them. List requests use the cache key "myorder". buildParams sends the
 * user id, the order type and lastId, and onSuccess appends each page and moves lastId to the last
 * item's id, so every load-more continues after the previous page. The "cancel" key sends the
 * order id held in cancelOrderId, state "3" and the text from the cancel dialog. Its
 * OrderStatusBean reply updates MyAppointAdapter.DATA and dismisses the activity's dialog. A local
 * receiver is registered for buyerStateAction while the fragment lives.
 */
package com.apps.zaiwan.myappointmentskill.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.apps.config.ApiConfig;
import com.apps.config.ParamKeys;
import com.apps.common.ui.fragment.UpAndDownRefreshFragment;
import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.myappointmentskill.MyAppointmentSkillActivity;
import com.apps.zaiwan.myappointmentskill.adapter.MyAppointAdapter;
import com.apps.zaiwan.myappointmentskill.model.MyAppointBean;
import com.apps.zaiwan.myappointmentskill.model.OrderStatusBean;
import com.jaltevo.apps.comm.constant.AppPrefKeys;
import com.jaltevo.apps.comm.util.UserUtils;
import com.handmark.pulltorefresh.library.internal.g;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我预约学习的技能fragment
 */
public class MyAppointSkillFrament extends UpAndDownRefreshFragment {

	/**
	 * Created in createAdapter and kept so onSuccess can clear it, append to it and redraw it.
	 */
	MyAppointAdapter adapter;
	/**订单类型  1、是预约学习   2、是预约教学**/
	private String orderType = "1";
	/**
	 * Id of the last item received, sent as LAST_ID. For example, a page ending with id "57" makes
	 * the next request send "57". Empty means the next reply is handled as a first page.
	 */
	private String lastId = "";
	/**
	 * Handed to the adapter in createAdapter. It gets this fragment so it can reach its fields.
	 */
	MyAppointAdapter.AppointDataListener dataListener = new MyAppointListener(this);
	/**
	 * Registered in onViewCreated and unregistered in onDestroy, so it only hears broadcasts while
	 * the fragment exists.
	 */
	BroadcastReceiver stateReceiver = new BuyerStateReceiver(this);
	/**
	 * Set in onViewCreated. onSuccess uses its dialog and onItemClick starts the detail screen
	 * from it.
	 */
	MyAppointmentSkillActivity activity;

	/**
	 * Package-visible, unlike appointDetailUrl, so other classes in this package can read it.
	 */
	static String altAppointUrl = ApiConfig.HOST + "/appointment/altappointment.json";
	private static String appointDetailUrl = ApiConfig.HOST + "/appointment/appointmentdetail.json";
	/**
	 * Senders must use this action string for their local broadcasts to reach stateReceiver.
	 */
	public static String buyerStateAction = "buyerstate";

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The cast needs a MyAppointmentSkillActivity host; any other host throws
		// ClassCastException here.
		activity = (MyAppointmentSkillActivity) getActivity();
		loadData("myorder",appointDetailUrl, MyAppointBean.class);

		IntentFilter filter = new IntentFilter();
		filter.addAction(buyerStateAction);
		// Unregistering first stops a second onViewCreated on the same instance from adding the
		// receiver twice.
		LocalBroadcastManager.getInstance(context).unregisterReceiver(stateReceiver);
		LocalBroadcastManager.getInstance(context).registerReceiver(stateReceiver, filter);

		//订单取消原因对话框
		initCancelDialog();
	}

	@Override
	protected g createAdapter() {
		// The "1" matches orderType, so the adapter and the requests use the same order type.
		adapter = new MyAppointAdapter(context, "1");
		adapter.setDataListener(dataListener);
		return adapter;
	}

	@Override
	protected PullToRefreshBase.Mode getRefreshMode() {
		return PullToRefreshBase.Mode.BOTH;
	}

	@Override
	protected void onRefreshData() {
		// Clearing lastId makes the next response count as a first page in onSuccess.
		lastId = "";
		firstLoad = true;//刷新重新加载，标记为刷新
		loadData("myorder",appointDetailUrl, MyAppointBean.class);
	}

	@Override
	protected void loadMoreData() {
		loadData("myorder",appointDetailUrl, MyAppointBean.class);
	}

	@Override
	protected Map buildParams(String cacheKey) {
		Map params = new HashMap<>();
		// Every request carries the user id. A cache key other than "myorder" or "cancel" gets
		// only this parameter.
		params.put(ParamKeys.USER_ID, UserUtils.getString(context, AppPrefKeys.USER_ID));
		if ("myorder".equals(cacheKey)) {
			params.put(ParamKeys.ORDER_TYPE, orderType);
			params.put(ParamKeys.LAST_ID, lastId);

		}else if ("cancel".equals(cacheKey)) {
			params.put(ParamKeys.ORDER_ID, cancelOrderId);
			// Cancel requests always send STATE "3" together with the order id.
			params.put(ParamKeys.STATE, "3");
			// Reads the dialog's EditText, so initCancelDialog must have run before any "cancel"
			// request is built.
			params.put(ParamKeys.CANCEL_REASON, "" + cancelReasonInput.getText().toString().trim());
		}
		return params;
	}

	@Override
	protected void onSuccess(String cacheKey , Object data) {
		if (data != null) {
			if (data instanceof MyAppointBean) {
				if ("myorder".equals(cacheKey)) {

					// Empty lastId means this is the first page, so i() runs before the new items
					// are passed to a().
					if (TextUtils.isEmpty(lastId)) {
						adapter.i();
					}
					MyAppointBean appointBean = (MyAppointBean) data;
					// a() gets the list as returned, even when it is null or empty.
					adapter.a(appointBean.getData());

					List<MyAppointBean.Data> l = appointBean.getData();
					if (l != null && l.size() > 0 ) {
						// With items whose ids are "a", "b", "c", lastId becomes "c". An empty or
						// null page leaves lastId unchanged.
						lastId = l.get(l.size() - 1).getId();
					}
					finishRefresh();//刷新完成
					if (firstLoad) {//刷新 且集合数据为空  显示空提示布局
						if (l == null || ( l != null && l.size() == 0 ) )
							showNoData("无数据");
					}
					// A null list or fewer than 10 items (for example 7) triggers k(). A page of
					// exactly 10 skips it.
					if (appointBean.getData() == null || (appointBean.getData() != null && appointBean.getData().size() < 10))
						pullRefreshListView.k();
				}

			}else if( "cancel".equals(cacheKey) ){
				OrderStatusBean orderStatusBean = (OrderStatusBean) data;
				Log.i("AppointSkill" , "orderStatusBean.getData().getState()=" + orderStatusBean.getData().getState() );

				Log.i("AppointSkill" , "MyAppointMentAdapter.DATA=" + MyAppointAdapter.DATA );
				// Changes the state of the shared static DATA item in place and redraws the list
				// without reloading it.
				MyAppointAdapter.DATA.setState( orderStatusBean.getData().getState() );//改变订单状态
				adapter.notifyDataSetChanged();
				// The dialog may never have been created, hence the null check.
				if( activity.dialog != null )
				activity.dialog.dismiss();
			}

		}
	}

	@Override
	protected void onFailure(String cacheKey , String errorMessage) {
		// Failures for any cache key only show the message. lastId and the list are left as they
		// were.
		Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Any exception in the cast or the launch is printed and ignored, so a bad row does
			// nothing.
			MyAppointBean.Data data = (MyAppointBean.Data) parent.getAdapter().getItem(position);
			CourseDetailActivity.startCourseDetailWithRole(activity ,data.getRsid(), "1", data.getUserid());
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
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(context).unregisterReceiver(stateReceiver);
	}

	@Override
	public void onRetry() {
		// Reloads with the current lastId, so a retry after a failed load-more asks for the same
		// page again.
		showLoading();
		loadData("myorder",appointDetailUrl, MyAppointBean.class);
	}

	MyAppointAdapter.AppointViewHolder holder;

	MyAppointBean.Data selectedData;
	/**
	 * Must be set before a "cancel" request; buildParams sends it as ORDER_ID.
	 */
	String cancelOrderId;
	RippleView cancelLeftButton, cancelRightButton;
	EditText cancelReasonInput;
	View cancelDialogView;
	private void initCancelDialog() {
		// Inflated without a parent. Both ripple buttons get listeners that hold this fragment.
		cancelDialogView = LayoutInflater.from(context).inflate(R.layout.cancelorder_dialog, null);
		cancelLeftButton = (RippleView) cancelDialogView.findViewById(R.id.rv_left);
		cancelRightButton = (RippleView) cancelDialogView.findViewById(R.id.rv_right);
		cancelReasonInput = (EditText) cancelDialogView.findViewById(R.id.et_canelreason);
		cancelLeftButton.setOnRippleCompleteListener(new CancelDialogLeftListener(this));
		cancelRightButton.setOnRippleCompleteListener(new CancelDialogRightListener(this));
	}


}
