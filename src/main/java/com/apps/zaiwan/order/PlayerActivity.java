/*
 * Shows one appointment order with its pay, refund and comment actions. onCreate reads the order
 * id from the launching intent, binds the views and fetches the order. onRequestSuccess fills the
 * header, caches the state, price and flags, then calls updateStatus to show the timeline steps
 * for the numeric state. Each request is tagged "order", "next" or "rebund"; buildParams and
 * onRequestSuccess both branch on that tag. Button taps are allowed or blocked by the cached
 * orderState string, dialogs route their own ripples back through onRippleComplete, and every
 * state change re-renders the screen and sends a local broadcast with
 * MyAppointmentSkillActivity.actionUpdate.
 */
package com.apps.zaiwan.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.w;
import com.apps.common.ui.activity.SimpleBaseActivity;
import com.apps.common.ui.view.CircularImageView;
import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.comment.CommentActivity;
import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.managecash.ManageCashActivity;
import com.apps.zaiwan.managecash.PayActivity;
import com.apps.zaiwan.myappointmentskill.MyAppointmentSkillActivity;
import com.apps.zaiwan.myappointmentskill.model.OrderStatusBean;
import com.apps.zaiwan.order.model.OrderBean;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.jaltevo.apps.comm.util.NumberUtils;
import com.jaltevo.apps.comm.util.PrefsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.Map;

public class PlayerActivity extends SimpleBaseActivity implements
		RippleView.RippleCompleteListener {
	public static int requestCode = 3100;
	private PullToRefreshScrollView refreshScrollView;
	private LinearLayout rootLayout;

	private RelativeLayout skillInfoLayout;
	private TextView orderNoText;
	private CircularImageView circularUserImage;
	private TextView titleText, usernameText, playTimeText, playMoneyText,
			playMoneyTagText;
	private TextView reasonText;
	private RelativeLayout orderStepLayout, orderStep1Layout,
			orderStep2Layout, orderStep3Layout, orderStep4Layout,
			orderStep5Layout, orderStep6Layout;
	private ImageView orderIcon, orderIcon1, orderIcon2, orderIcon3, orderIcon4,
			orderIcon5, orderIcon6;
	private TextView time1Text, time2Text, time3Text, cancelTimeText,
			time5Text, endTimeText, passTimeText;
	private TextView payFeeText, paySuccessText, rebundText;

	private RippleView payRipple, refundRipple, commentRipple;

	/**
	 * intentOrderId comes from the intent and is sent as ID in every request; orderId is the order
	 * number the server returns, shown in the header and passed to PayActivity.
	 */
	private String intentOrderId, orderState, orderId;
	/**
	 * Starts true, but the first order response replaces it; it decides both the refund button
	 * colour and whether tapping refund opens the cancel dialog.
	 */
	private boolean canRefund = true;
	private String coverPic;
	/**
	 * Fetch endpoint for the "order" tag; it is used again after every pay or return from another
	 * screen to reload the whole page.
	 */
	static String orderInfoUrl = ServerConfig.BASE_URL
			+ "/appointment/getorderinfo.json";
	/**
	 * Shared by the "next" request (ACTION 1) and the "rebund" request (ACTION 3); the tag, not
	 * the URL, tells buildParams which action to send.
	 */
	private static String altAppointmentUrl = ServerConfig.BASE_URL
			+ "/appointment/altappointment.json";

	private String headPic, skillName, nickname, roleType, payType, userId,
			rsId;

	private OrderBean.Data orderData;
	/**
	 * Set only in onRequestSuccess, and only for pay type "1" (price, wanbei) or "2" (cash, yuan);
	 * updateStatus and the pay dialog read both.
	 */
	private String payUnit, payAmount;
	/**
	 * Read by the pay confirmation dialog: when true its left button sends "next", otherwise it
	 * opens the recharge screen.
	 */
	private Boolean canPay = false;
	private String coinTotal;

	/**
	 * Holds whichever dialog layout was inflated last, either the pay confirmation or the cancel
	 * form; the fields below are looked up inside it.
	 */
	private View dialogView;
	private EditText cancelReasonEdit;
	private RippleView cancelLeftRipple, cancelRightRipple;

	private RippleView confirmLeftRipple, confirmRightRipple;
	private TextView orderTitleText, coinText, payCoinText, noEnoughText;

	private Button leftButton, rightButton;

	/**
	 * Turns the img tag in the title's HTML into a drawable for the role badge.
	 */
	private Html.ImageGetter imageGetter = new PlayerImageGetter(this);
	/**
	 * Built in onCreate and set on every amount span in updateStatus, so all amounts share one
	 * colour.
	 */
	private ForegroundColorSpan highlightSpan;

	public static String buyerStateKey = "buyerstate";

	/**
	 * Left empty, so this screen adds nothing to the title bar button it is given; setRightButton
	 * below does the same.
	 */
	@Override
	public void setLeftButton(RelativeLayout layout, Button btn) {

	}

	@Override
	public void setRightButton(RelativeLayout layout, Button btn) {

	}

	@Override
	public Object getTitleData() {
		return getResources().getString(R.string.inprogress);
	}

	@Override
	public int getTitleLayout() {
		return R.layout.playerorder_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be read before the first request, because buildParams puts intentOrderId into every
		// request.
		intentOrderId = getIntent().getStringExtra("orderid");
		// ARGB value with alpha 0xFF, so the highlight is fully opaque.
		highlightSpan = new ForegroundColorSpan(0xFFFF674D);
		// Views are bound before the request goes out so onRequestSuccess can fill them.
		initViews();
		sendRequest("order", orderInfoUrl, OrderBean.class);
	}

	/**
	 * Launcher that stores the id under "orderid", the same key onCreate reads back.
	 */
	public static void start(Activity activity, String orderId) {
		Intent intent = new Intent(activity, PlayerActivity.class);
		intent.putExtra("orderid", orderId);
		ScreenUtil.startActivity(activity, intent);
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected Map buildParams(String url) {
		Map map = new HashMap();
		map.put(RequestKeys.USER_ID,
				PrefsHelper.getString(activity, PrefKeys.USER_ID));
		if ("order".equals(url)) {
			map.put(RequestKeys.ID, intentOrderId);
		} else if ("next".equals(url)) {
			map.put(RequestKeys.ACTION, "1");
			map.put(RequestKeys.ID, intentOrderId);
		} else if ("rebund".equals(url)) {
			map.put(RequestKeys.ACTION, "3");
			map.put(RequestKeys.ID, intentOrderId);
			// cancelReasonEdit exists only after the refund dialog has been inflated; "rebund" is
			// sent only from that dialog's left ripple, so the field is bound by then. The reason
			// may be empty.
			map.put(RequestKeys.REASON, cancelReasonEdit.getText().toString()
					.toString());
		}
		return map;
	}

	@Override
	protected void onRequestSuccess(String url, Object data) {
		if ("order".equals(url)) {
			OrderBean response = (OrderBean) data;
			orderId = response.getData().getOrderid();
			orderData = response.getData();
			orderState = response.getData().getState();
			canRefund = response.getData().isCanrefund();
			orderNoText.setText(getResources().getString(R.string.orderno)
					+ orderId);
			coverPic = response.getData().getCoverpic();
			canPay = response.getData().isCanpay();
			coinTotal = response.getData().getCointotal();
			// Cleared first because the badge and skill name are appended, and each reload or
			// pull-to-refresh would otherwise stack them.
			titleText.setText("");
			roleType = response.getData().getIsrole();
			// Role "1" and role "3" each pick their own badge and refund tip. Any other role gets
			// no badge and leaves reasonText unchanged.
			if ("1".equals(roleType)) {
				titleText.append(Html.fromHtml(
						"<img src=\"2130838230\">",
						imageGetter, null));
				reasonText
						.setText(getResources().getString(R.string.rebundtip2));
			} else if ("3".equals(roleType)) {
				titleText.append(Html.fromHtml(
						"<img src=\"2130838320\">",
						imageGetter, null));
				reasonText
						.setText(getResources().getString(R.string.rebundtip1));
			}

			rsId = response.getData().getRsid();
			userId = response.getData().getUserid();
			skillName = response.getData().getSkillname();
			titleText.append("  " + skillName);
			playTimeText.setText(response.getData().getHoldingtime());
			nickname = response.getData().getNickname();
			usernameText.setText(nickname);
			payType = response.getData().getPaytype();
			// Pay type "1" shows the price in wanbei and type "2" shows cash in yuan. Both cache
			// payAmount and payUnit for later text. Other types leave the previous values in
			// place.
			if ("1".equals(response.getData().getPaytype())) {
				payUnit = getResources().getString(R.string.wanbei);
				playMoneyText.setText(response.getData().getPrice());
				playMoneyTagText.setText(getResources().getString(
						R.string.wanbei));
				payAmount = response.getData().getPrice();
			} else if ("2".equals(response.getData().getPaytype())) {
				playMoneyText.setText(response.getData().getCash());
				playMoneyTagText.setText(getResources().getString(R.string.yuan));
				payUnit = getResources().getString(R.string.yuan);
				payAmount = response.getData().getCash();
			}
			// The content is revealed only here, after the fields hold data from a successful
			// load.
			rootLayout.setVisibility(View.VISIBLE);
			headPic = response.getData().getHeadpic();
			ImageLoader.getInstance().displayImage(headPic, circularUserImage);
			// Has to run after payAmount and payUnit are set, because updateStatus builds its
			// amount spans from them.
			updateStatus(orderState, response.getData());
			refreshScrollView.f();
		} else if ("next".equals(url)) {
			sendRequest("order", orderInfoUrl, OrderBean.class);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			Intent i = new Intent(MyAppointmentSkillActivity.actionUpdate);
			i.putExtra("action", "1");
			LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
		} else if ("rebund".equals(url)) {
			// The dialogs are released first. The returned order then updates the state and the
			// refund flag, but the header text is left as it was.
			releaseDialogs();
			OrderBean response = (OrderBean) data;
			orderData = response.getData();
			orderState = orderData.getState();
			canRefund = orderData.isCanrefund();
			updateStatus(response.getData().getState(), orderData);
			Intent i = new Intent(MyAppointmentSkillActivity.actionUpdate);
			i.putExtra("action", "2");
			LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
		}
	}

	@Override
	protected void onRequestFailed(String url, String data) {
		// The failure text sent by the server is shown as is in the toast.
		refreshScrollView.f();
		Toast.makeText(activity, data, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onRequestError(String url, w error) {
		refreshScrollView.f();
		if (error.b()) {
			Toast.makeText(activity, getResources().getString(R.string.nonet), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 7001 && data != null) {
				orderState = data.getStringExtra("state");
				String lendTime = data.getStringExtra("lendtime");
				orderData.setLendtime(lendTime);
				updateStatus(orderState, orderData);
				Intent i = new Intent(MyAppointmentSkillActivity.actionUpdate);
				i.putExtra("action", "2");
				LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
			} else if (requestCode == 3104) {
				sendRequest("order", orderInfoUrl, OrderBean.class);
				Intent i = new Intent(MyAppointmentSkillActivity.actionUpdate);
				i.putExtra("action", "1");
				LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
			}
		}
	}

	/**
	 * Maps the numeric state to the visible timeline steps. The first icon always gets
	 * order_bottom_icon in shown states, finished middle steps get order_icon, and the newest step
	 * gets order_top_icon. Unmatched states fall to default and leave the views as they were.
	 */
	private void updateStatus(String orderState, OrderBean.Data data) {
		// Parsed to int here, while the click handlers compare the raw strings "101", "102" and
		// "103".
		switch (NumberUtils.toInt(orderState, 0)) {
		// Only the base step is shown. Its icon uses order_cir_bt because no later step follows
		// it.
		case 100:
			orderIcon.setBackgroundResource(R.drawable.order_cir_bt);
			time1Text.setText(data.getCreatetime());
			orderStepLayout.setVisibility(View.VISIBLE);
			orderStep1Layout.setVisibility(View.GONE);
			orderStep2Layout.setVisibility(View.GONE);
			orderStep3Layout.setVisibility(View.GONE);
			orderStep4Layout.setVisibility(View.GONE);
			orderStep5Layout.setVisibility(View.GONE);
			orderStep6Layout.setVisibility(View.GONE);
			break;
		case 101:
			time1Text.setText(data.getCreatetime());
			orderStepLayout.setVisibility(View.VISIBLE);
			orderStep1Layout.setVisibility(View.VISIBLE);
			orderStep2Layout.setVisibility(View.GONE);
			orderStep3Layout.setVisibility(View.GONE);
			orderStep4Layout.setVisibility(View.GONE);
			orderStep5Layout.setVisibility(View.GONE);
			orderStep6Layout.setVisibility(View.GONE);
			String payFee1 = getResources().getString(R.string.payfee);
			// Only the amount is highlighted, not the label or unit. For example, with a
			// 4-character label and amount "120", the span covers indices 4 to 7.
			SpannableStringBuilder payBuilder = new SpannableStringBuilder(
					payFee1 + payAmount + payUnit);
			payBuilder.setSpan(highlightSpan, payFee1.length(),
					payFee1.length() + payAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			payFeeText.setText(payBuilder);
			orderIcon.setBackgroundResource(R.drawable.order_bottom_icon);
			orderIcon1.setBackgroundResource(R.drawable.order_top_icon);
			break;

		// Paid state: step 2 appears with the pay time, pay turns grey, and refund keeps the
		// active colour only while canRefund is true.
		case 102:
			orderStepLayout.setVisibility(View.VISIBLE);
			orderStep1Layout.setVisibility(View.VISIBLE);
			time1Text.setText(data.getCreatetime());
			time2Text.setText(data.getPaytime());

			String payFee = getResources().getString(R.string.payfee);
			SpannableStringBuilder payBuilder1 = new SpannableStringBuilder(
					payFee + payAmount + payUnit);
			payBuilder1.setSpan(highlightSpan, payFee.length(),
					payFee.length() + payAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			payFeeText.setText(payBuilder1);

			String payFee2 = getResources().getString(R.string.paysuccess);
			SpannableStringBuilder payBuilder2 = new SpannableStringBuilder(
					payFee2
							+ payAmount
							+ payUnit
							+ getResources().getString(R.string.waitstart));
			// Highlights only the amount; the unit and the waiting text after it stay plain.
			payBuilder2.setSpan(highlightSpan, payFee2.length(),
					(payFee2.length() + payAmount.length()),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			paySuccessText.setText(payBuilder2);
			orderStep2Layout.setVisibility(View.VISIBLE);
			orderStep3Layout.setVisibility(View.GONE);
			orderStep4Layout.setVisibility(View.GONE);
			orderStep5Layout.setVisibility(View.GONE);
			orderStep6Layout.setVisibility(View.GONE);
			orderIcon.setBackgroundResource(R.drawable.order_bottom_icon);
			orderIcon1.setBackgroundResource(R.drawable.order_icon);
			orderIcon2.setBackgroundResource(R.drawable.order_top_icon);
			payRipple.setBackgroundResource(R.color.skill_level_color);
			if (canRefund) {
				refundRipple.setBackgroundResource(R.color.btncolor);
			} else {
				refundRipple.setBackgroundResource(R.color.skill_level_color);
			}
			break;

		// Step 3 (the cancel step) stays hidden while steps 2 and 4 show. Here time2Text gets the
		// pass time and time3Text the pay time, unlike state 102, which puts the pay time in
		// time2Text.
		case 103:
			time1Text.setText(data.getCreatetime());
			time2Text.setText(data.getPasstime());
			time3Text.setText(data.getPaytime());
			time5Text.setText(data.getLstarttime());
			orderStepLayout.setVisibility(View.VISIBLE);
			orderStep1Layout.setVisibility(View.VISIBLE);
			orderStep2Layout.setVisibility(View.VISIBLE);
			orderStep3Layout.setVisibility(View.GONE);
			orderStep4Layout.setVisibility(View.VISIBLE);
			orderStep5Layout.setVisibility(View.GONE);
			orderStep6Layout.setVisibility(View.GONE);
			String payFee3 = getResources().getString(R.string.payfee);
			SpannableStringBuilder payBuilder3 = new SpannableStringBuilder(
					payFee3 + payAmount + payUnit);
			payBuilder3.setSpan(highlightSpan, payFee3.length(),
					payFee3.length() + payAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			payFeeText.setText(payBuilder3);
			String payFee4 = getResources().getString(R.string.paysuccess);
			SpannableStringBuilder payBuilder4 = new SpannableStringBuilder(
					payFee4
							+ payAmount
							+ payUnit
							+ getResources().getString(R.string.waitstart));
			payBuilder4.setSpan(highlightSpan, payFee4.length(),
					(payFee4.length() + payAmount.length()),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			paySuccessText.setText(payBuilder4);
			orderIcon.setBackgroundResource(R.drawable.order_bottom_icon);
			orderIcon1.setBackgroundResource(R.drawable.order_icon);
			orderIcon2.setBackgroundResource(R.drawable.order_icon);
			orderIcon4.setBackgroundResource(R.drawable.order_top_icon);
			payRipple.setBackgroundResource(R.color.skill_level_color);
			refundRipple.setBackgroundResource(R.color.skill_level_color);
			break;
		// Adds step 5 with the lend end time and greys the comment ripple as well as pay and
		// refund.
		case 104:
			time1Text.setText(data.getCreatetime());
			time2Text.setText(data.getPasstime());
			time3Text.setText(data.getPaytime());
			time5Text.setText(data.getLstarttime());
			endTimeText.setText(data.getLendtime());
			orderStepLayout.setVisibility(View.VISIBLE);
			orderStep1Layout.setVisibility(View.VISIBLE);
			orderStep2Layout.setVisibility(View.VISIBLE);
			orderStep3Layout.setVisibility(View.GONE);
			orderStep4Layout.setVisibility(View.VISIBLE);
			orderStep5Layout.setVisibility(View.VISIBLE);
			orderStep6Layout.setVisibility(View.GONE);
			String payFee6 = getResources().getString(R.string.payfee);
			SpannableStringBuilder payBuilder6 = new SpannableStringBuilder(
					payFee6 + payAmount + payUnit);
			payBuilder6.setSpan(highlightSpan, payFee6.length(),
					payFee6.length() + payAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			payFeeText.setText(payBuilder6);
			String payFee7 = getResources().getString(R.string.paysuccess);
			SpannableStringBuilder payBuilder7 = new SpannableStringBuilder(
					payFee7
							+ payAmount
							+ payUnit
							+ getResources().getString(R.string.waitstart));
			payBuilder7.setSpan(highlightSpan, payFee7.length(),
					(payFee7.length() + payAmount.length()),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			paySuccessText.setText(payBuilder7);

			payRipple.setBackgroundResource(R.color.skill_level_color);
			refundRipple.setBackgroundResource(R.color.skill_level_color);
			commentRipple.setBackgroundResource(R.color.skill_level_color);
			orderIcon.setBackgroundResource(R.drawable.order_bottom_icon);
			orderIcon1.setBackgroundResource(R.drawable.order_icon);
			orderIcon2.setBackgroundResource(R.drawable.order_icon);
			orderIcon4.setBackgroundResource(R.drawable.order_icon);
			orderIcon5.setBackgroundResource(R.drawable.order_top_icon);
			break;
		// Cancelled state: step 3 shows the cancel time and refund amount instead of steps 4 and
		// 5.
		case 301:

			time1Text.setText(data.getCreatetime());
			time2Text.setText(data.getPasstime());
			time3Text.setText(data.getPaytime());
			cancelTimeText.setText(data.getCanceltime());
			orderStepLayout.setVisibility(View.VISIBLE);
			orderStep1Layout.setVisibility(View.VISIBLE);
			orderStep2Layout.setVisibility(View.VISIBLE);
			orderStep3Layout.setVisibility(View.VISIBLE);
			orderStep4Layout.setVisibility(View.GONE);
			orderStep5Layout.setVisibility(View.GONE);
			orderStep6Layout.setVisibility(View.GONE);
			String payFee5 = getResources().getString(R.string.payfee);
			SpannableStringBuilder payBuilder5 = new SpannableStringBuilder(
					payFee5 + payAmount + payUnit);
			payBuilder5.setSpan(highlightSpan, payFee5.length(),
					payFee5.length() + payAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			payFeeText.setText(payBuilder5);

			String payFee8 = getResources().getString(R.string.paysuccess);
			SpannableStringBuilder payBuilder8 = new SpannableStringBuilder(
					payFee8
							+ payAmount
							+ payUnit
							+ getResources().getString(R.string.waitstart));
			payBuilder8.setSpan(highlightSpan, payFee8.length(),
					(payFee8.length() + payAmount.length()),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			paySuccessText.setText(payBuilder8);
			String rebund = payAmount + payUnit
					+ getResources().getString(R.string.backm);
			SpannableStringBuilder payBuilder9 = new SpannableStringBuilder(
					rebund);
			// The amount comes first in this text, so the span runs from 0 to the amount's length;
			// with "120" that is 0 to 3.
			payBuilder9.setSpan(highlightSpan, 0, payAmount.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			rebundText.setText(payBuilder9);
			payRipple.setBackgroundResource(R.color.skill_level_color);
			refundRipple.setBackgroundResource(R.color.skill_level_color);
			orderIcon.setBackgroundResource(R.drawable.order_bottom_icon);
			orderIcon1.setBackgroundResource(R.drawable.order_icon);
			orderIcon2.setBackgroundResource(R.drawable.order_icon);
			orderIcon3.setBackgroundResource(R.drawable.order_top_icon);
			break;
		// Goes straight from the base step to step 6, which shows the pass time, and hides all
		// steps in between.
		case 201:

			time1Text.setText(data.getCreatetime());
			passTimeText.setText(data.getPasstime());
			orderStepLayout.setVisibility(View.VISIBLE);
			orderStep1Layout.setVisibility(View.GONE);
			orderStep2Layout.setVisibility(View.GONE);
			orderStep3Layout.setVisibility(View.GONE);
			orderStep4Layout.setVisibility(View.GONE);
			orderStep5Layout.setVisibility(View.GONE);
			orderStep6Layout.setVisibility(View.VISIBLE);
			orderIcon.setBackgroundResource(R.drawable.order_bottom_icon);
			orderIcon6.setBackgroundResource(R.drawable.order_top_icon);
			break;
		default:
			break;
		}
	}

	/**
	 * Binds the views once. Every click and ripple listener points back at this activity, so
	 * onClick and onRippleComplete receive all taps.
	 */
	private void initViews() {
		refreshScrollView = (PullToRefreshScrollView) this
				.findViewById(R.id.sv_order);
		// Only a pull from the top is enabled; the listener object is given this activity.
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshScrollView.setOnRefreshListener(new PlayerRefreshListener(this));
		rootLayout = (LinearLayout) this.findViewById(R.id.ll_all);
		skillInfoLayout = (RelativeLayout) this.findViewById(R.id.rl_skillinfo);
		skillInfoLayout.setOnClickListener(this);

		orderNoText = (TextView) this.findViewById(R.id.tv_orderno);
		circularUserImage = (CircularImageView) this
				.findViewById(R.id.circular_userimg);
		circularUserImage.setOnClickListener(this);
		titleText = (TextView) this.findViewById(R.id.tv_title);
		usernameText = (TextView) this.findViewById(R.id.tv_username);
		playTimeText = (TextView) this.findViewById(R.id.tv_play_time);
		playMoneyText = (TextView) this.findViewById(R.id.tv_play_money);
		playMoneyTagText = (TextView) this.findViewById(R.id.tv_play_moneytag);
		reasonText = (TextView) this.findViewById(R.id.tv_reason);

		orderStepLayout = (RelativeLayout) this.findViewById(R.id.rl_order);
		orderStep1Layout = (RelativeLayout) this.findViewById(R.id.rl_order1);
		orderStep2Layout = (RelativeLayout) this.findViewById(R.id.rl_order2);
		orderStep3Layout = (RelativeLayout) this.findViewById(R.id.rl_order3);
		orderStep4Layout = (RelativeLayout) this.findViewById(R.id.rl_order4);
		orderStep5Layout = (RelativeLayout) this.findViewById(R.id.rl_order5);
		orderStep6Layout = (RelativeLayout) this.findViewById(R.id.rl_order6);

		orderIcon = (ImageView) this.findViewById(R.id.iv_order_icon);
		orderIcon1 = (ImageView) this.findViewById(R.id.iv_order_icon1);
		orderIcon2 = (ImageView) this.findViewById(R.id.iv_order_icon2);
		orderIcon3 = (ImageView) this.findViewById(R.id.iv_order_icon3);
		orderIcon4 = (ImageView) this.findViewById(R.id.iv_order_icon4);
		orderIcon5 = (ImageView) this.findViewById(R.id.iv_order_icon5);
		orderIcon6 = (ImageView) this.findViewById(R.id.iv_order_icon6);

		time1Text = (TextView) this.findViewById(R.id.tv_time1);
		time2Text = (TextView) this.findViewById(R.id.tv_time2);
		time3Text = (TextView) this.findViewById(R.id.tv_time3);
		cancelTimeText = (TextView) this.findViewById(R.id.tv_time4);
		time5Text = (TextView) this.findViewById(R.id.tv_time5);
		endTimeText = (TextView) this.findViewById(R.id.tv_time6);
		passTimeText = (TextView) this.findViewById(R.id.tv_time7);

		payFeeText = (TextView) this.findViewById(R.id.tv_payfee);
		paySuccessText = (TextView) this.findViewById(R.id.tv_pay_success);
		rebundText = (TextView) this.findViewById(R.id.tv_rebund);

		payRipple = (RippleView) this.findViewById(R.id.rv_pay);
		refundRipple = (RippleView) this.findViewById(R.id.rv_refund);
		commentRipple = (RippleView) this.findViewById(R.id.rv_comment);

		payRipple.setOnRippleCompleteListener(this);
		refundRipple.setOnRippleCompleteListener(this);
		commentRipple.setOnRippleCompleteListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_skillinfo:

			CourseDetailActivity.startCourseDetailWithRole(activity, rsId,
					roleType, userId);

			break;
		case R.id.circular_userimg: // 打开个人中心

			OtherPersonActivity.launch(activity, userId);

			break;

		default:
			break;
		}
	}

	@Override
	public void onRippleComplete(RippleView rippleView) {
		switch (rippleView.getId()) {
		case R.id.rv_left:
			// The reason is read in buildParams when this request is built; the dialog is closed
			// in onRequestSuccess.
			sendRequest("rebund", altAppointmentUrl, OrderBean.class);
			break;
		case R.id.rv_right:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.rv_left1:
			// The canPay value is the one cached at the last load. The button text set when the
			// dialog opened matches this branch: confirm leads to "next", recharge leads to
			// ManageCashActivity.
			if (canPay) {
				sendRequest("next", altAppointmentUrl, OrderStatusBean.class);
			} else {

				ManageCashActivity.start(activity);
			}
			break;
		case R.id.rv_right1:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.rv_pay: // 付款

			// Pay works only while the state string is exactly "101"; every other state ignores
			// the tap.
			if ("101".equals(orderState)) {
				// Wanbei orders confirm inside an in-page dialog. Cash orders open PayActivity,
				// whose result arrives through onActivityResult instead.
				if ("1".equals(payType)) {
					dialogView = LayoutInflater.from(activity).inflate(
							R.layout.confrimpay_dialog, null);
					orderTitleText = (TextView) dialogView
							.findViewById(R.id.tv_ordertitle);
					coinText = (TextView) dialogView.findViewById(R.id.tv_coin);
					payCoinText = (TextView) dialogView
							.findViewById(R.id.tv_paycoin);
					confirmLeftRipple = (RippleView) dialogView
							.findViewById(R.id.rv_left1);
					noEnoughText = (TextView) dialogView
							.findViewById(R.id.tv_noenough);
					confirmLeftRipple.setOnRippleCompleteListener(this);
					confirmRightRipple = (RippleView) dialogView
							.findViewById(R.id.rv_right1);
					confirmRightRipple.setOnRippleCompleteListener(this);
					leftButton = (Button) dialogView.findViewById(R.id.btn_left);
					rightButton = (Button) dialogView
							.findViewById(R.id.btn_right);
					// Shows the user's coin total next to the cost, both in wanbei, so a shortfall
					// can be seen before confirming.
					coinText.setText(coinTotal
							+ getResources().getString(R.string.wanbei));
					payCoinText.setText(payAmount
							+ getResources().getString(R.string.wanbei));

					if (canPay) {
						noEnoughText.setVisibility(View.GONE);
						leftButton.setText(getResources().getString(
								R.string.confirm1));
						rightButton.setText(getResources().getString(
								R.string.cancel));
					} else {
						noEnoughText.setVisibility(View.VISIBLE);
						leftButton.setText(getResources().getString(
								R.string.recharge));
						rightButton.setText(getResources().getString(
								R.string.cancel));
					}
					// The views are bound and listeners attached before the dialog opens; the
					// refund branch below opens its dialog first and binds afterwards.
					onCreateCustomDialog(dialogView);
				} else if ("2".equals(payType)) {
					PayActivity.start(activity, headPic, skillName,
							NumberUtils.toInt(payAmount,
									0), nickname, orderId, true);
				}
			}
			break;
		case R.id.rv_refund: // 退款
			// Matches updateStatus, which gives the refund button its active colour only in state
			// 102 while canRefund is true.
			if ("102".equals(orderState) && canRefund) {
				dialogView = LayoutInflater.from(activity).inflate(
						R.layout.cancelorder_dialog, null);
				onCreateCustomDialog(dialogView);
				cancelReasonEdit = (EditText) dialogView
						.findViewById(R.id.et_canelreason);
				cancelLeftRipple = (RippleView) dialogView
						.findViewById(R.id.rv_left);
				cancelRightRipple = (RippleView) dialogView
						.findViewById(R.id.rv_right);
				cancelLeftRipple.setOnRippleCompleteListener(this);
				cancelRightRipple.setOnRippleCompleteListener(this);
			}
			break;
		case R.id.rv_comment: // 评论
			// Comment opens only in state "103". It passes intentOrderId rather than the server's
			// orderId, together with the cover, head picture, nickname and skill name cached at
			// load.
			if ("103".equals(orderState)) {
				CommentActivity.startWithDetails(activity, intentOrderId, coverPic,
						headPic, nickname, skillName, true);
			}
			break;

		default:
			break;
		}
	}
}
