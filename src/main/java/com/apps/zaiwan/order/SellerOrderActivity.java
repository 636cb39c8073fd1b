package com.apps.zaiwan.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.w;
import com.apps.config.ApiConfig;
import com.apps.config.ParamKeys;
import com.apps.common.ui.activity.SimpleBaseActivity;
import com.apps.zaiwan.myappointmentskill.adapter.MyAppointAdapter;
import com.apps.zaiwan.myappointmentskill.fragment.MyTeachingSkillFrament;
import com.apps.zaiwan.myappointmentskill.model.OrderStatusBean;
import com.jaltevo.apps.comm.prefs.AppPrefKeys;
import com.jaltevo.apps.comm.utils.UserUtils;
import com.jaltevo.apps.comm.utils.ParseUtils;
import com.jaltevo.apps.comm.tools.ActivityUtils;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 卖家订单进度
 */
public class SellerOrderActivity extends SimpleBaseActivity {

	private String orderId;
	private String orderNumber;
	private String state;
	private String skillName;
	private String userName;
	private String coinNumber;
	
	// 提交订单状态变更的网络请求URL
	private static String altAppointmentUrl = ApiConfig.BASE_URL + "/appointment/altappointment.json";

	private FrameLayout createLayout;
	private FrameLayout consultLayout;
	private Button chatBuyerButton;// 聊玩家
	private Button confuseButton;
	private Button confirmButton;
	private FrameLayout confirmedLayout;
	private FrameLayout refuseLayout;// 拒绝约玩
	private FrameLayout noEchoLayout;// 未回复
	private FrameLayout hasConfirmLayout;
	private Button hasConfirmMeetingButton;// 已确认约玩
	private FrameLayout alreadyStartLayout;
	private FrameLayout playConfirmLayout;
	private FrameLayout getMoneyLayout;
	private FrameLayout cancelOrderLayout;
	private Button aggreeCancelButton;// 同意取消订单
	private Button confuseCancelButton;// 我有异议取消订单
	private FrameLayout aggreeCancelLayout;
	private FrameLayout confuseCancelLayout;
	private TextView createTipText;
	private TextView orderNumberText;
	private TextView playConfirmText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderNumber = getIntent().getStringExtra("ordernumber");
		orderId = getIntent().getStringExtra("orderid");
		state = getIntent().getStringExtra("state");
		skillName = getIntent().getStringExtra("skillname");
		userName = getIntent().getStringExtra("username");
		coinNumber = getIntent().getStringExtra("coinnumber");
		initViews();
		updateStatus(state);
	}

	private void initViews() {
		createLayout = (FrameLayout) findViewById(R.id.fl_create);
		consultLayout = (FrameLayout) findViewById(R.id.fl_consult);
		chatBuyerButton = (Button) findViewById(R.id.btn_chatbuyer);
		chatBuyerButton.setOnClickListener(this);
		confuseButton = (Button) findViewById(R.id.btn_confuse);
		confuseButton.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);
		confirmedLayout = (FrameLayout) findViewById(R.id.fl_confirmed);
		refuseLayout = (FrameLayout) findViewById(R.id.fl_refuse);
		noEchoLayout = (FrameLayout) findViewById(R.id.fl_noecho);
		hasConfirmLayout = (FrameLayout) findViewById(R.id.fl_hasconfirm);
		hasConfirmMeetingButton = (Button) findViewById(R.id.btn_hasconfirmmeting);
		hasConfirmMeetingButton.setOnClickListener(this);
		alreadyStartLayout = (FrameLayout) findViewById(R.id.fl_alreadystart);
		playConfirmLayout = (FrameLayout) findViewById(R.id.fl_playhasconfirm);
		getMoneyLayout = (FrameLayout) findViewById(R.id.fl_getmoney);
		cancelOrderLayout = (FrameLayout) findViewById(R.id.fl_cancelorder);
		aggreeCancelButton = (Button) findViewById(R.id.btn_aggreecancel);
		aggreeCancelButton.setOnClickListener(this);
		confuseCancelButton = (Button) findViewById(R.id.btn_confusecancel);
		confuseCancelButton.setOnClickListener(this);
		aggreeCancelLayout = (FrameLayout) findViewById(R.id.fl_aggreecancel);
		confuseCancelLayout = (FrameLayout) findViewById(R.id.fl_confusecancel);
		createTipText = (TextView) findViewById(R.id.tv_createtip);
		orderNumberText = (TextView) findViewById(R.id.tv_ordernumber);
		playConfirmText = (TextView) findViewById(R.id.tv_playhasconfirm);
	}

	// 根据订单状态码显示对应的进度布局
	private void updateStatus(String state) {
		int orderState = ParseUtils.toInt(state, 0);
		switch (orderState) {
		case 102:
			createLayout.setVisibility(View.VISIBLE);
			createTipText.setText("玩家" + userName + "已支付您发布的【" + skillName + "】");
			orderNumberText.setText("订单编号：" + orderNumber);
			consultLayout.setVisibility(View.VISIBLE);
			break;
		case 103:
			createLayout.setVisibility(View.VISIBLE);
			createTipText.setText("玩家" + userName + "已支付您发布的【" + skillName + "】");
			orderNumberText.setText("订单编号：" + orderNumber);
			confirmedLayout.setVisibility(View.VISIBLE);
			hasConfirmLayout.setVisibility(View.VISIBLE);
			break;
		case 104:
			createLayout.setVisibility(View.VISIBLE);
			createTipText.setText("玩家" + userName + "已支付您发布的【" + skillName + "】");
			orderNumberText.setText("订单编号：" + orderNumber);
			confirmedLayout.setVisibility(View.VISIBLE);
			hasConfirmLayout.setVisibility(View.VISIBLE);
			hasConfirmMeetingButton.setEnabled(false);
			hasConfirmMeetingButton
					.setBackgroundResource(R.drawable.hasfocus_newicon);
			alreadyStartLayout.setVisibility(View.VISIBLE);
			break;
		case 105:
			createLayout.setVisibility(View.VISIBLE);
			createTipText.setText("玩家" + userName + "已支付您发布的【" + skillName + "】");
			orderNumberText.setText("订单编号：" + orderNumber);
			confirmedLayout.setVisibility(View.VISIBLE);
			hasConfirmLayout.setVisibility(View.VISIBLE);
			hasConfirmMeetingButton.setEnabled(false);
			hasConfirmMeetingButton
					.setBackgroundResource(R.drawable.hasfocus_newicon);
			alreadyStartLayout.setVisibility(View.VISIBLE);
			playConfirmLayout.setVisibility(View.VISIBLE);
			playConfirmText.setText("玩家已确认玩法传授完毕，本次约玩收取的"
					+ coinNumber + "玩贝已到账");
			break;
		case 106:
			createLayout.setVisibility(View.VISIBLE);
			createTipText.setText("玩家" + userName + "已支付您发布的【" + skillName + "】");
			orderNumberText.setText("订单编号：" + orderNumber);
			confirmedLayout.setVisibility(View.VISIBLE);
			hasConfirmLayout.setVisibility(View.VISIBLE);
			hasConfirmMeetingButton.setEnabled(false);
			hasConfirmMeetingButton
					.setBackgroundResource(R.drawable.hasfocus_newicon);
			alreadyStartLayout.setVisibility(View.VISIBLE);
			getMoneyLayout.setVisibility(View.VISIBLE);
			break;
		case 107:
			createLayout.setVisibility(View.VISIBLE);
			createTipText.setText("玩家" + userName + "已支付您发布的【" + skillName + "】");
			orderNumberText.setText("订单编号：" + orderNumber);
			confirmedLayout.setVisibility(View.VISIBLE);
			hasConfirmLayout.setVisibility(View.VISIBLE);
			hasConfirmMeetingButton.setEnabled(false);
			hasConfirmMeetingButton
					.setBackgroundResource(R.drawable.hasfocus_newicon);
			alreadyStartLayout.setVisibility(View.VISIBLE);
			playConfirmLayout.setVisibility(View.VISIBLE);
			playConfirmText.setText("玩家已确认玩法传授完毕，本次约玩收取的"
					+ coinNumber + "玩贝已到账");
			break;
		case 108:
			createLayout.setVisibility(View.VISIBLE);
			createTipText.setText("玩家" + userName + "已支付您发布的【" + skillName + "】");
			orderNumberText.setText("订单编号：" + orderNumber);
			confirmedLayout.setVisibility(View.VISIBLE);
			hasConfirmLayout.setVisibility(View.VISIBLE);
			hasConfirmMeetingButton.setEnabled(false);
			hasConfirmMeetingButton
					.setBackgroundResource(R.drawable.hasfocus_newicon);
			alreadyStartLayout.setVisibility(View.VISIBLE);
			getMoneyLayout.setVisibility(View.VISIBLE);
			break;
		case 201:
			createLayout.setVisibility(View.VISIBLE);
			createTipText.setText("玩家" + userName + "已支付您发布的【" + skillName + "】");
			orderNumberText.setText("订单编号：" + orderNumber);
			refuseLayout.setVisibility(View.VISIBLE);
			break;
		case 202:
			createLayout.setVisibility(View.VISIBLE);
			createTipText.setText("玩家" + userName + "已支付您发布的【" + skillName + "】");
			orderNumberText.setText("订单编号：" + orderNumber);
			noEchoLayout.setVisibility(View.VISIBLE);
			break;
		case 301:
			createLayout.setVisibility(View.VISIBLE);
			orderNumberText.setText("订单生成  " + "订单编号：" + orderNumber);
			cancelOrderLayout.setVisibility(View.VISIBLE);
			break;
		case 302:
			createLayout.setVisibility(View.VISIBLE);
			orderNumberText.setText("订单生成  " + "订单编号：" + orderNumber);
			cancelOrderLayout.setVisibility(View.VISIBLE);
			aggreeCancelButton.setEnabled(false);
			aggreeCancelButton.setBackgroundResource(R.drawable.hasfocus_newicon);
			confuseCancelButton.setEnabled(false);
			confuseCancelButton.setBackgroundResource(R.drawable.hasfocus_newicon);
			aggreeCancelLayout.setVisibility(View.VISIBLE);
			break;
		case 303:
			createLayout.setVisibility(View.VISIBLE);
			orderNumberText.setText("订单生成  " + "订单编号：" + orderNumber);
			cancelOrderLayout.setVisibility(View.VISIBLE);
			aggreeCancelButton.setEnabled(false);
			confuseCancelButton.setEnabled(false);
			confuseCancelButton
					.setBackgroundResource(R.drawable.hasfocus_newicon);
			aggreeCancelButton
					.setBackgroundResource(R.drawable.hasfocus_newicon);
			confuseCancelLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_confirm:
			sendRequest("next", altAppointmentUrl,
					OrderStatusBean.class);
			break;
		case R.id.btn_confuse:
			sendRequest("refuse1", altAppointmentUrl,
					OrderStatusBean.class);
			break;
		// 已确认约玩
		case R.id.btn_hasconfirmmeting:
			sendRequest("next2", altAppointmentUrl,
					OrderStatusBean.class);
			break;
		// 同意取消订单
		case R.id.btn_aggreecancel:
			sendRequest("next1", altAppointmentUrl,
					OrderStatusBean.class);
			break;
		// 我有异议
		case R.id.btn_confusecancel:
			sendRequest("refuse2", altAppointmentUrl,
					OrderStatusBean.class);
			break;
		}
	}

	@Override
	protected Map buildParams(String tag) {
		Map params = new HashMap();
		params.put(ParamKeys.USER_ID,
				UserUtils.getString(context, AppPrefKeys.USER_ID));
		params.put(ParamKeys.ORDER_ID, orderId);
		// 同意类操作提交"1"，拒绝类操作提交"2"
		if ("next".equals(tag) || "next1".equals(tag)
				|| "next2".equals(tag)) {
			params.put(ParamKeys.OPERATE, "1");
		} else if ("refuse1".equals(tag)
				|| "refuse2".equals(tag)) {
			params.put(ParamKeys.OPERATE, "2");
		}
		return params;
	}

	@Override
	protected void onRequestSuccess(String tag, Object obj) {
		if (obj != null) {
			OrderStatusBean bean = (OrderStatusBean) obj;
			if ("next".equals(tag)) {
				confirmedLayout.setVisibility(View.VISIBLE);
				consultLayout.setVisibility(View.GONE);
				hasConfirmLayout.setVisibility(View.VISIBLE);
			} else if ("refuse1".equals(tag)) {// 【拒绝】
				refuseLayout.setVisibility(View.VISIBLE);
				consultLayout.setVisibility(View.GONE);
			} else if ("next1".equals(tag)) {// 【同意取消订单】
				aggreeCancelButton.setEnabled(false);
				confuseCancelButton.setEnabled(false);
				aggreeCancelButton
						.setBackgroundResource(R.drawable.hasfocus_newicon);
				confuseCancelButton
						.setBackgroundResource(R.drawable.hasfocus_newicon);
				aggreeCancelLayout.setVisibility(View.VISIBLE);
			} else if ("refuse2".equals(tag)) {// 【我有异议】
				aggreeCancelButton.setEnabled(false);
				confuseCancelButton.setEnabled(false);
				aggreeCancelButton
						.setBackgroundResource(R.drawable.hasfocus_newicon);
				confuseCancelButton
						.setBackgroundResource(R.drawable.hasfocus_newicon);
				confuseCancelLayout.setVisibility(View.VISIBLE);
			} else if("next2".equals(tag)){// 【已确认约玩】
				hasConfirmMeetingButton.setEnabled(false);
				hasConfirmMeetingButton
						.setBackgroundResource(R.drawable.hasfocus_newicon);
				alreadyStartLayout.setVisibility(View.VISIBLE);
			}
			MyAppointAdapter.currentItem.setState(bean.getData().getState());
			Intent intent = new Intent(MyTeachingSkillFrament.sellerStateAction);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	@Override
	protected void onRequestFailed(String tag, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

	}

	@Override
	protected void onRequestError(String tag, w error) {
		if (error.b()) {
			Toast.makeText(context,
					getResources().getString(R.string.nonet),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public Object getTitleData() {
		return "进度";
	}

	@Override
	public void setLeftButton(RelativeLayout layout, Button btn) {

	}

	@Override
	public void setRightButton(RelativeLayout layout, Button btn) {

	}

	@Override
	public int getTitleLayout() {
		return R.layout.sellerorder_layout;
	}

	public static void start(Activity activity, String orderId,
			String orderNumber, String state, String skillName,
			String userName, String coinNumber) {
		Intent intent = new Intent(activity, SellerOrderActivity.class);
		intent.putExtra("orderid", orderId);
		intent.putExtra("ordernumber", orderNumber);
		intent.putExtra("state", state);
		intent.putExtra("skillname", skillName);
		intent.putExtra("username", userName);
		intent.putExtra("coinnumber", coinNumber);
		ActivityUtils.startActivity(activity, intent);
	}
}
