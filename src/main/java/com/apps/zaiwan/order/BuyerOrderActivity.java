/*
 * Shows a buyer the progress of one appointment order and lets them act on it. start packs nine
 * string extras into an Intent, and onCreate reads them back. initViews binds the views, then
 * updateState turns the numeric state code into a set of visible progress panels. Clicks either
 * open chat, comment or feedback screens, or send a request tagged "next1"; buildParams supplies
 * that request's parameters and onRequestSuccess applies its result. After a successful request or
 * a returned comment screen, a local buyerStateAction broadcast is sent so the appointment list
 * can refresh.
 */
package com.apps.zaiwan.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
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
import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;
import com.apps.zaiwan.comment.CommentActivity;
import com.apps.zaiwan.feedback.FeedBackActivity;
import com.apps.zaiwan.myappointmentskill.adapter.MyAppointAdapter;
import com.apps.zaiwan.myappointmentskill.fragment.MyAppointSkillFrament;
import com.apps.zaiwan.myappointmentskill.model.OrderStatusBean;
import com.jaltevo.apps.comm.constant.AppPrefKeys;
import com.jaltevo.apps.comm.util.ParseUtils;
import com.jaltevo.apps.comm.util.UserUtils;
import com.jaltevo.apps.comm.tools.ActivityUtils;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.Map;

public class BuyerOrderActivity extends SimpleBaseActivity {

	/**
	 * Built once when the class loads, so it keeps whatever ApiConfig.BASE_URL held at that
	 * moment.
	 */
	private static String appointUrl = ApiConfig.BASE_URL
			+ "/appointment/altappointment.json";
	
	/**
	 * Filled only from the launching Intent's extras, so any field is null if its extra was not
	 * supplied.
	 */
	private String orderNumber;
	private String orderId;
	private String state;
	private String coverPic;
	private String userPic;
	private String nickname;
	private String skillName;
	private String masterId;
	private String skillId;

	// 生成订单
	private FrameLayout createLayout;
	// 支付订单
	private Button payButton;
	// 等待确认
	private FrameLayout waitLayout;
	// 快问快答
	private Button quickButton;
	// 已确认
	private FrameLayout confirmedLayout;
	// 已拒绝
	private FrameLayout refuseLayout;
	// 开始学习
	private FrameLayout beginLayout;
	// 确认已学
	private FrameLayout hasStudyLayout;
	/**
	 * Disabled and given the hasfocus_newicon background once study is confirmed, either by
	 * updateState or after a successful "next1" request.
	 */
	private Button confirmStudyButton;
	// 去点评
	private FrameLayout goCommentLayout;
	/**
	 * Disabled and restyled once commenting is finished, by updateState for states 107/108 or by
	 * the 7001 branch of onActivityResult.
	 */
	private Button goCommentButton;
	// 点评完成
	private FrameLayout commentOverLayout;
	// 已申请退款
	private FrameLayout hasApplyMoneyLayout;
	// 已经同意退款
	private FrameLayout agreeMoneyLayout;
	// 不同意退款
	private FrameLayout confuseMoneyLayout;
	// 联系客服
	private FrameLayout contactServiceLayout;
	/**
	 * Its layout is shown only for state 303, where a click opens the feedback screen.
	 */
	private Button contactServiceButton;

	private TextView createTipView;
	private TextView orderStateView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra names must match the keys written in start exactly, or the field stays null.
		orderNumber=getIntent().getStringExtra("ordernumber");
		orderId=getIntent().getStringExtra("orderid");
		state=getIntent().getStringExtra("state");
		coverPic=getIntent().getStringExtra("coverpic");
		userPic=getIntent().getStringExtra("userpic");
		nickname=getIntent().getStringExtra("nickname");
		skillName=getIntent().getStringExtra("skillname");
		masterId=getIntent().getStringExtra("masterid");
		skillId=getIntent().getStringExtra("skillid");
		// initViews must run before updateState, because updateState dereferences the view fields
		// it assigns.
		initViews();
		updateState(state);

	}

	/**
	 * Registers this activity as the click listener for the pay, quick, confirm-study, comment and
	 * contact-service buttons, so onClick can dispatch on the view id.
	 */
	private void initViews() {
		createLayout = (FrameLayout) findViewById(R.id.fl_create);
		payButton = (Button) findViewById(R.id.btn_pay);
		payButton.setOnClickListener(this);
		waitLayout = (FrameLayout) findViewById(R.id.fl_wait);
		quickButton = (Button) findViewById(R.id.btn_quick);
		quickButton.setOnClickListener(this);
		confirmedLayout = (FrameLayout) findViewById(R.id.fl_confirmed);
		refuseLayout = (FrameLayout) findViewById(R.id.fl_refuse);
		beginLayout = (FrameLayout) findViewById(R.id.fl_begin);
		hasStudyLayout = (FrameLayout) findViewById(R.id.fl_hasstudy);
		confirmStudyButton = (Button) findViewById(R.id.btn_confirmhasstudy);
		confirmStudyButton.setOnClickListener(this);
		goCommentLayout = (FrameLayout) findViewById(R.id.fl_gocomment);
		goCommentButton = (Button) findViewById(R.id.btn_gocomment);
		goCommentButton.setOnClickListener(this);
		commentOverLayout = (FrameLayout) findViewById(R.id.fl_commentover);
		hasApplyMoneyLayout = (FrameLayout) findViewById(R.id.fl_hasapplymoney);
		agreeMoneyLayout = (FrameLayout) findViewById(R.id.fl_aggreemoney);
		confuseMoneyLayout = (FrameLayout) findViewById(R.id.fl_confusemoney);
		contactServiceLayout = (FrameLayout) findViewById(R.id.fl_contactservice);
		contactServiceButton=(Button)findViewById(R.id.btn_contactservice);
		contactServiceButton.setOnClickListener(this);
		createTipView = (TextView) findViewById(R.id.tv_createtip);
		orderStateView = (TextView) findViewById(R.id.tv_orderstate);

	}

	/**
	 * Only makes views VISIBLE or GONE or disables buttons, never hides a panel again, so each
	 * later state repeats the earlier panels it needs. For example, "104" shows create, confirmed,
	 * begin and has-study, and "105" adds the comment panel with the confirm button locked. Codes
	 * outside the listed cases change nothing.
	 */
	private void updateState(String state) {
		switch (ParseUtils.toInt(state, 0)) {
		case 101:
			// 已生成订单未支付
			createLayout.setVisibility(View.VISIBLE);
			createTipView.setText("订单生成  订单编号：" + orderNumber);
			orderStateView.setText("支付状态：未支付");
			break;
		case 102:
			// 已支付等待回复
			createLayout.setVisibility(View.VISIBLE);
			createTipView.setText("订单生成  订单编号：" + orderNumber);
			orderStateView.setText("支付状态：已支付");
			payButton.setVisibility(View.GONE);
			waitLayout.setVisibility(View.VISIBLE);
			break;
		case 103:
			// 已确认
			createLayout.setVisibility(View.VISIBLE);
			createTipView.setText("订单生成  订单编号：" + orderNumber);
			orderStateView.setText("支付状态：已支付");
			payButton.setVisibility(View.GONE);
			confirmedLayout.setVisibility(View.VISIBLE);
			break;
		case 104:
			// 开始学习
			createLayout.setVisibility(View.VISIBLE);
			createTipView.setText("订单生成  订单编号：" + orderNumber);
			orderStateView.setText("支付状态：已支付");
			confirmedLayout.setVisibility(View.VISIBLE);
			beginLayout.setVisibility(View.VISIBLE);
			payButton.setVisibility(View.GONE);
			hasStudyLayout.setVisibility(View.VISIBLE);
			break;
		// Codes 105 and 106 render identically, and so do 107 and 108 below.
		case 105:
		case 106:
			// 已确认已学，可去点评
			createLayout.setVisibility(View.VISIBLE);
			createTipView.setText("订单生成  订单编号：" + orderNumber);
			orderStateView.setText("支付状态：已支付");
			confirmedLayout.setVisibility(View.VISIBLE);
			beginLayout.setVisibility(View.VISIBLE);
			hasStudyLayout.setVisibility(View.VISIBLE);
			confirmStudyButton.setEnabled(false);
			confirmStudyButton
					.setBackgroundResource(R.drawable.hasfocus_newicon);
			payButton.setVisibility(View.GONE);
			goCommentLayout.setVisibility(View.VISIBLE);
			break;
		case 107:
		case 108:
			// 点评完成
			createLayout.setVisibility(View.VISIBLE);
			createTipView.setText("订单生成  订单编号：" + orderNumber);
			orderStateView.setText("支付状态：已支付");
			confirmedLayout.setVisibility(View.VISIBLE);
			beginLayout.setVisibility(View.VISIBLE);
			hasStudyLayout.setVisibility(View.VISIBLE);
			confirmStudyButton.setEnabled(false);
			goCommentButton.setEnabled(false);
			confirmStudyButton
					.setBackgroundResource(R.drawable.hasfocus_newicon);
			payButton.setVisibility(View.GONE);
			goCommentButton.setBackgroundResource(R.drawable.hasfocus_newicon);
			goCommentLayout.setVisibility(View.VISIBLE);
			commentOverLayout.setVisibility(View.VISIBLE);
			break;
		// Both refusal codes leave only the order header and the refusal panel, with no pay
		// button.
		case 201:
		case 202:
			// 已拒绝
			createLayout.setVisibility(View.VISIBLE);
			createTipView.setText("订单生成  订单编号：" + orderNumber);
			orderStateView.setText("支付状态：已支付");
			payButton.setVisibility(View.GONE);
			refuseLayout.setVisibility(View.VISIBLE);
			break;
		// The refund cases build on one another: 302 adds the agreement panel to 301's, and 303
		// adds refusal plus contact-service.
		case 301:
			// 已申请退款
			createLayout.setVisibility(View.VISIBLE);
			createTipView.setText("订单生成  订单编号：" + orderNumber);
			orderStateView.setText("支付状态：已支付");
			payButton.setVisibility(View.GONE);
			hasApplyMoneyLayout.setVisibility(View.VISIBLE);
			break;
		case 302:
			// 同意退款
			createLayout.setVisibility(View.VISIBLE);
			createTipView.setText("订单生成  订单编号：" + orderNumber);
			orderStateView.setText("支付状态：已支付");
			payButton.setVisibility(View.GONE);
			hasApplyMoneyLayout.setVisibility(View.VISIBLE);
			agreeMoneyLayout.setVisibility(View.VISIBLE);
			break;
		case 303:
			// 不同意退款/联系客服
			createLayout.setVisibility(View.VISIBLE);
			createTipView.setText("订单生成  订单编号：" + orderNumber);
			orderStateView.setText("支付状态：已支付");
			hasApplyMoneyLayout.setVisibility(View.VISIBLE);
			payButton.setVisibility(View.GONE);
			confuseMoneyLayout.setVisibility(View.VISIBLE);
			contactServiceLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void setLeftButton(RelativeLayout layout, Button btn) {

	}

	@Override
	public void setRightButton(RelativeLayout layout, Button btn) {

	}

	@Override
	public Object getTitleData() {
		// Used as the screen title.
		return "进度";
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Buttons are matched by view id, so a new button needs both its listener in initViews and
		// a case here.
		switch (v.getId()) {
		case R.id.btn_quick:
			ChatActivity.startChatWithSkill(activity, masterId, nickname, skillId, coverPic, skillName, "1", false, "");
			break;
		// The button is not locked here; it stays clickable until the request succeeds.
		case R.id.btn_confirmhasstudy:
			// "next1" is a request tag, not a URL. buildParams and onRequestSuccess match on this same
			// string, so all three must change together.
			sendRequest("next1", appointUrl, OrderStatusBean.class);
			break;
		case R.id.btn_gocomment:
			// Whatever result the comment screen returns is handled by the 7001 branch of
			// onActivityResult.
			CommentActivity.startWithDetails(activity, orderId, coverPic, userPic, nickname,
					skillName, true);
			break;
		case R.id.btn_contactservice:
			FeedBackActivity.open(activity,"1");
			break;
		}
	}

	@Override
	public int getTitleLayout() {
		return R.layout.buyerorder_layout;
	}

	@Override
	protected Map buildParams(String url) {
		Map<String, Object> param = new HashMap<String, Object>();
		if ("next1".equals(url) || "next2".equals(url)) {
			param.put(ParamKeys.USER_ID, UserUtils.getPref(context, AppPrefKeys.USER_ID));
			param.put(ParamKeys.ORDER_ID, orderId);
			param.put(ParamKeys.STATUS, "1");
		}
		return param;
	}

	@Override
	protected void onRequestSuccess(String url, Object data) {
		if (data != null) {
			OrderStatusBean bean = (OrderStatusBean) data;
			// This mirrors updateState's 105 branch, so the screen reaches the comment step
			// without being reopened.
			if ("next1".equals(url)) {
				goCommentLayout.setVisibility(View.VISIBLE);
				confirmStudyButton.setEnabled(false);
				confirmStudyButton
						.setBackgroundResource(R.drawable.hasfocus_newicon);
			}
			//同步我家预约列表中的状态
			MyAppointAdapter.currentItem.setState(bean.getData().getState());
			 // The fragment listening for buyerStateAction can then redraw the list with the
			 // updated state.
			 Intent intent = new Intent(
			 MyAppointSkillFrament.buyerStateAction);
			 LocalBroadcastManager.getInstance(
					 context).sendBroadcast(
			 intent);
		}
	}

	@Override
	protected void onRequestFailed(String url, String error) {
		Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onRequestError(String url, w error) {
		if (error.b()) {
			Toast.makeText(context,
					getResources().getString(R.string.nonet), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Every value travels as a string extra, including state, which updateState parses later.
	 */
	public static void start(Activity ctx,String orderid,String ordernumber, String state,
			String coverpic, String userpic, String nickname, String skillname,
			String masterid, String skillid) {
		Intent intent = new Intent(ctx, BuyerOrderActivity.class);
		intent.putExtra("orderid", orderid);
		intent.putExtra("ordernumber", ordernumber);
		intent.putExtra("state", state);
		intent.putExtra("coverpic", coverpic);
		intent.putExtra("userpic", userpic);
		intent.putExtra("nickname", nickname);
		intent.putExtra("skillname", skillname);
		intent.putExtra("masterid", masterid);
		intent.putExtra("skillid", skillid);
		ActivityUtils.start(ctx, intent);
	}

	/**
	 * Only acts on RESULT_OK with non-null data. Request code 7001 marks commenting as done on
	 * screen and broadcasts the change, but, unlike onRequestSuccess, does not update
	 * MyAppointAdapter.currentItem.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			// 点评页返回
			case 7001:
				// Only logs the returned state; it does not feed into updateState.
				Log.i("fyh", "state=" + data.getStringExtra("state"));
				commentOverLayout.setVisibility(View.VISIBLE);
				goCommentButton.setEnabled(false);
				goCommentButton.setBackgroundResource(R.drawable.hasfocus_newicon);
				 Intent intent = new Intent(
				 MyAppointSkillFrament.buyerStateAction);
				 LocalBroadcastManager.getInstance(context).sendBroadcast(
				 intent);
				break;
			}
		}
	}

}
