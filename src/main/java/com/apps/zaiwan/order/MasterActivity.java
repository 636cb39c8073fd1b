/*
 * Shows one appointment order, looked up by the id passed in the launching intent, and moves it to
 * its next step on request. onCreate binds the views and sends the "order" request, and
 * buildParams supplies the stored user id and the order id. onRequestSuccess caches the order's
 * user, skill, price and state in package-visible fields, which the ripple listeners, the image
 * getter and onClick read, fills the header, and calls showOrderState to reveal the progress rows
 * for that state. A "next" response redraws the rows for the new state, stores it and sends a
 * local broadcast. Pulling the scroll view down repeats the "order" request.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.w;
import com.apps.common.ui.activity.SimpleBaseActivity;
import com.apps.common.ui.view.CircularImageView;
import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.myappointmentskill.MasterSkillActivity;
import com.apps.zaiwan.myappointmentskill.model.OrderStatusBean;
import com.apps.zaiwan.order.model.OrderBean;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.jaltevo.apps.comm.utils.NumberUtils;
import com.jaltevo.apps.comm.utils.PrefsHelper;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.Map;

public class MasterActivity extends SimpleBaseActivity
{
	/**
	 * Package-visible so OrderRefreshListener can repeat the "order" request against the same URL.
	 */
	static String orderInfoUrl = ServerConfig.BASE_URL
			+ "/appointment/getorderinfo.json";
	/**
	 * Target of the "next" request that ConfirmRippleListener sends.
	 */
	static String altOrderUrl = ServerConfig.BASE_URL
			+ "/appointment/altappointment.json";
	private TextView tvUsername;
	private TextView tvPlayTime;
	private TextView tvPlayMoney;
	private TextView tvPlayMoneyTag;
	private TextView tvReason;
	/**
	 * Progress rows that showOrderState toggles; rlOrder is visible in every handled state, and
	 * the others depend on the state.
	 */
	private RelativeLayout rlOrder;
	private RelativeLayout rlOrder1;
	private RelativeLayout rlOrder2;
	private RelativeLayout rlOrder3;
	private RelativeLayout rlOrder4;
	private RelativeLayout rlOrder5;
	private ImageView ivOrderIcon;
	private ImageView ivOrderIcon1;
	private ImageView ivOrderIcon2;
	private ImageView ivOrderIcon3;
	private ImageView ivOrderIcon4;
	private ImageView ivOrderIcon5;
	private TextView tvTime1;
	private TextView tvTime2;
	private TextView tvTime3;
	private TextView tvTime4;
	private TextView tvTime5;
	private TextView tvTime6;
	private TextView tvContent1;
	private TextView tvComment;
	private RippleView rvConfirm;
	private RippleView rvQuick;
	/**
	 * Taken from the "orderid" intent extra and sent as the ID parameter in both "order" and
	 * "next" requests.
	 */
	String orderId;
	private String orderNo;
	/**
	 * Last known state string; ConfirmRippleListener checks it, and the "next" handler overwrites
	 * it.
	 */
	String orderState;
	String userId;
	/**
	 * payUnit and priceText are set together from the pay type, and showOrderState builds the
	 * highlighted price line from them.
	 */
	private String payUnit;
	private String priceText;
	/**
	 * Created once in onCreate and attached to every price line that showOrderState builds.
	 */
	private ForegroundColorSpan highlightSpan;
	/**
	 * Kept from the "order" response; the "next" handler updates its state and redraws from it,
	 * and ChatRippleListener reads its head picture.
	 */
	OrderBean.Data orderData;
	String nickname;
	String skillName;
	String coverPic;
	String isRole;
	String skillIdName;
	String rsid;
	private PullToRefreshScrollView refreshScroll;
	private LinearLayout llAll;
	private RelativeLayout rlSkillInfo;
	private TextView tvOrderNo;
	private CircularImageView circularUserImg;
	private TextView tvTitle;
	/**
	 * Resolves the img tags appended to tvTitle, whose src values are resource ids.
	 */
	private Html.ImageGetter imageGetter = new OrderImageGetter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Read before the request goes out, because buildParams puts it into the request.
		orderId = getIntent().getStringExtra("orderid");
		initViews();
		// Set before sendRequest, so it exists before any response reaches showOrderState.
		highlightSpan = new ForegroundColorSpan(0xFFFF674D);
		sendRequest("order", orderInfoUrl, OrderBean.class);
	}

	private void initViews()
	{
		refreshScroll = (PullToRefreshScrollView) findViewById(R.id.sv_order);
		// Only pull-down is enabled, so only onPullDownToRefresh of OrderRefreshListener fires.
		refreshScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshScroll.setOnRefreshListener(new OrderRefreshListener(this));
		llAll = (LinearLayout) findViewById(R.id.ll_all);
		rlSkillInfo =(RelativeLayout) findViewById(R.id.rl_skillinfo);
		// The activity itself handles the click; onClick dispatches by view id.
		rlSkillInfo.setOnClickListener(this);
		tvOrderNo=(TextView)findViewById(R.id.tv_orderno);
		circularUserImg=(CircularImageView)findViewById(R.id.circular_userimg);
		circularUserImg.setOnClickListener(this);
		tvTitle=(TextView)findViewById(R.id.tv_title);
		tvUsername = (TextView) findViewById(R.id.tv_username);
		tvPlayTime = (TextView) findViewById(R.id.tv_play_time);
		tvPlayMoney = (TextView) findViewById(R.id.tv_play_money);
		tvPlayMoneyTag = (TextView) findViewById(R.id.tv_play_moneytag);
		tvReason = (TextView) findViewById(R.id.tv_reason);
		rlOrder = (RelativeLayout) findViewById(R.id.rl_order);
		rlOrder1 = (RelativeLayout) findViewById(R.id.rl_order1);
		rlOrder2 = (RelativeLayout) findViewById(R.id.rl_order2);
		rlOrder3 = (RelativeLayout) findViewById(R.id.rl_order3);
		rlOrder4 = (RelativeLayout) findViewById(R.id.rl_order4);
		rlOrder5 = (RelativeLayout) findViewById(R.id.rl_order5);
		ivOrderIcon = (ImageView) findViewById(R.id.iv_order_icon);
		ivOrderIcon1 = (ImageView) findViewById(R.id.iv_order_icon1);
		ivOrderIcon2 = (ImageView) findViewById(R.id.iv_order_icon2);
		ivOrderIcon3 = (ImageView) findViewById(R.id.iv_order_icon3);
		ivOrderIcon4 = (ImageView) findViewById(R.id.iv_order_icon4);
		ivOrderIcon5 = (ImageView) findViewById(R.id.iv_order_icon5);
		tvTime1 = (TextView) findViewById(R.id.tv_time1);
		tvTime2 = (TextView) findViewById(R.id.tv_time2);
		tvTime3 = (TextView) findViewById(R.id.tv_time3);
		tvTime4 = (TextView) findViewById(R.id.tv_time4);
		tvTime5 = (TextView) findViewById(R.id.tv_time5);
		tvTime6 = (TextView) findViewById(R.id.tv_time6);
		tvContent1 = (TextView) findViewById(R.id.tv_content1);
		rvConfirm = (RippleView) findViewById(R.id.rv_confirm);
		rvConfirm.setOnRippleCompleteListener(new ConfirmRippleListener(this));
		rvQuick = (RippleView) findViewById(R.id.rv_quick);
		rvQuick.setOnRippleCompleteListener(new ChatRippleListener(this));
		tvComment = (TextView) findViewById(R.id.tv_comment);
	}

	@Override
	protected Map buildParams(String requestCode)
	{
		// Every request carries the stored user id. "order" adds the order id, "next" adds the
		// order id plus action "1", and any other code sends only the user id.
		Map params = new HashMap();
		params.put(RequestKeys.USER_ID,
				PrefsHelper.getString(activity, PrefKeys.USER_ID));
		if ("order".equals(requestCode))
		{
			params.put(RequestKeys.ID, orderId);
		} else if ("next".equals(requestCode))
		{
			params.put(RequestKeys.ACTION, "1");
			params.put(RequestKeys.ID, orderId);
		}
		return params;
	}

	@Override
	protected void onRequestSuccess(String requestCode, Object result)
	{
		if ("order".equals(requestCode))
		{
			OrderBean orderBean = (OrderBean) result;
			orderData = orderBean.getData();
			// The displayed order number comes from the response's getOrderid, not from the
			// intent's orderId.
			orderNo = orderBean.getData().getOrderid();
			orderState = orderBean.getData().getState();
			tvOrderNo.setText(getResources().getString(R.string.orderno) + orderNo);
			// Cleared first because the code below appends to it; without this, each refresh would
			// stack another icon and name.
			tvTitle.setText("");
			// isRole selects the title icon: "1" and "3" each append a different drawable, and
			// other values append none. It is also passed to the chat and course-detail screens.
			isRole=orderBean.getData().getIsrole();
			// the img source is a drawable resource id, resolved by imageGetter
			if("1".equals(isRole)){
				tvTitle.append(Html.fromHtml("<img src=\"2130838230\">", imageGetter, null)); 
			}else if("3".equals(isRole)){
				tvTitle.append(Html.fromHtml("<img src=\"2130838320\">", imageGetter, null)); 
			}
			userId=orderBean.getData().getUserid();
			skillIdName = orderBean.getData().getSkillidname();
			coverPic=orderBean.getData().getCoverpic();
			skillName=orderBean.getData().getSkillname();
			rsid=orderBean.getData().getRsid();
			// Two spaces separate the icon from the skill name.
			tvTitle.append("  "+skillName);
			tvPlayTime.setText(orderBean.getData().getHoldingtime());
			nickname = orderBean.getData().getNickname();
			tvUsername.setText(nickname);
			// Pay type "1" shows the price with the wanbei unit, and "2" shows the cash amount
			// with the yuan unit. priceText and payUnit mirror the same pair so the highlighted
			// line in showOrderState matches the header.
			if ("1".equals(orderBean.getData().getPaytype()))
			{
				payUnit = getResources().getString(R.string.wanbei);
				tvPlayMoney.setText(orderBean.getData().getPrice());
				tvPlayMoneyTag.setText(getResources().getString(
						R.string.wanbei));
				priceText = orderBean.getData().getPrice();
			} else if ("2".equals(orderBean.getData().getPaytype()))
			{
				tvPlayMoney.setText(orderBean.getData().getCash());
				tvPlayMoneyTag.setText(getResources().getString(R.string.yuan));
				payUnit = getResources().getString(R.string.yuan);
				priceText = orderBean.getData().getCash();
			}
			// The content container is revealed here, after the first successful load.
			llAll.setVisibility(View.VISIBLE);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(orderBean.getData().getHeadpic(),
					circularUserImg);
			// Runs after priceText and payUnit are set, because the states that build the price
			// line read them.
			showOrderState(orderState, orderBean.getData());
			refreshScroll.f();
		} else if ("next".equals(requestCode))
		{
			OrderStatusBean orderStatusBean = (OrderStatusBean) result;
			// Redraws with the new state using the orderData cached from the last "order"
			// response, and only then stores that state in orderData and orderState.
			showOrderState(orderStatusBean.getData().getState(), orderData);
			orderData.setState(orderStatusBean.getData().getState());
			orderState = orderStatusBean.getData().getState();
			// Sends a local broadcast on MasterSkillActivity.masterAction with extra action "1",
			// so receivers in the app learn that this order changed.
			Intent intent = new Intent(MasterSkillActivity.masterAction);
			intent.putExtra("action", "1");
			LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
		}
	}

	// Shows the progress steps that belong to the given order state
	private void showOrderState(String orderState, OrderBean.Data data)
	{
		// Every handled case sets all six rows' visibility, so a move to a state with fewer rows
		// still hides the extra ones. The first visible row gets order_bottom_icon, middle rows
		// get order_icon, and the last visible row gets order_top_icon; 101 shows only the first
		// row with order_cir_bt. A state other than 101–104 or 301 matches no case and leaves the
		// screen as it was.
		switch (NumberUtils.parseInt(orderState, 0))
		{
		case 101:
			rlOrder.setVisibility(View.VISIBLE);
			rlOrder1.setVisibility(View.GONE);
			rlOrder2.setVisibility(View.GONE);
			rlOrder3.setVisibility(View.GONE);
			rlOrder4.setVisibility(View.GONE);
			rlOrder5.setVisibility(View.GONE);
			ivOrderIcon.setBackgroundResource(R.drawable.order_cir_bt);
			tvTime1.setText(data.getPasstime());
			break;
		case 102:
			String fansPay = getResources().getString(R.string.fanspay);
			// The span covers only the price: with a 4-character prefix, priceText "50" and any
			// unit, it runs from index 4 to 6. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
			// either edge from being highlighted.
			SpannableStringBuilder ss = new SpannableStringBuilder(fansPay
			+ priceText + payUnit);
			ss.setSpan(highlightSpan, fansPay.length(), fansPay.length()
			+ priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvContent1.setText(ss);
			tvTime1.setText(data.getPasstime());
			tvTime2.setText(data.getPaytime());
			rlOrder.setVisibility(View.VISIBLE);
			rlOrder1.setVisibility(View.VISIBLE);
			rlOrder2.setVisibility(View.GONE);
			rlOrder3.setVisibility(View.VISIBLE);
			rlOrder4.setVisibility(View.GONE);
			rlOrder5.setVisibility(View.GONE);
			ivOrderIcon.setBackgroundResource(R.drawable.order_bottom_icon);
			ivOrderIcon1.setBackgroundResource(R.drawable.order_icon);
			ivOrderIcon3.setBackgroundResource(R.drawable.order_top_icon);
			break;
		case 103:
			// Adds the fifth row (rlOrder4) with the start time, and restyles the confirm button
			// with skill_level_color.
			rlOrder.setVisibility(View.VISIBLE);
			rlOrder1.setVisibility(View.VISIBLE);
			rlOrder2.setVisibility(View.GONE);
			rlOrder3.setVisibility(View.VISIBLE);
			rlOrder4.setVisibility(View.VISIBLE);
			rlOrder5.setVisibility(View.GONE);
			tvTime1.setText(data.getPasstime());
			tvTime2.setText(data.getPaytime());
			tvTime4.setText(data.getLstarttime());
			String fansPay1 = getResources().getString(R.string.fanspay);
			SpannableStringBuilder ss1 = new SpannableStringBuilder(fansPay1
			+ priceText + payUnit);
			ss1.setSpan(highlightSpan, fansPay1.length(), fansPay1.length()
					+ priceText.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvContent1.setText(ss1);
			ivOrderIcon.setBackgroundResource(R.drawable.order_bottom_icon);
			ivOrderIcon1.setBackgroundResource(R.drawable.order_icon);
			ivOrderIcon3.setBackgroundResource(R.drawable.order_icon);
			ivOrderIcon4.setBackgroundResource(R.drawable.order_top_icon);
			rvConfirm.setBackgroundResource(R.color.skill_level_color);
			break;
		case 104:
			// Shows every row except rlOrder2. tvTime4 and tvTime5 both show getLstarttime,
			// tvTime6 shows getLendtime, and the comment text is trimmed before being appended to
			// its label.
			rlOrder.setVisibility(View.VISIBLE);
			rlOrder1.setVisibility(View.VISIBLE);
			rlOrder2.setVisibility(View.GONE);
			rlOrder3.setVisibility(View.VISIBLE);
			rlOrder4.setVisibility(View.VISIBLE);
			rlOrder5.setVisibility(View.VISIBLE);
			tvTime1.setText(data.getPasstime());
			tvTime2.setText(data.getPaytime());
			tvTime4.setText(data.getLstarttime());
			tvTime5.setText(data.getLstarttime());
			tvTime6.setText(data.getLendtime());
			String fansPay2 = getResources().getString(R.string.fanspay);
			SpannableStringBuilder ss2 = new SpannableStringBuilder(fansPay2
			+ priceText + payUnit);
			ss2.setSpan(highlightSpan, fansPay2.length(), fansPay2.length()
					+ priceText.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvContent1.setText(ss2);
			ivOrderIcon.setBackgroundResource(R.drawable.order_bottom_icon);
			ivOrderIcon1.setBackgroundResource(R.drawable.order_icon);
			ivOrderIcon3.setBackgroundResource(R.drawable.order_icon);
			ivOrderIcon4.setBackgroundResource(R.drawable.order_icon);
			ivOrderIcon5.setBackgroundResource(R.drawable.order_top_icon);
			tvComment.setText(getResources().getString(R.string.tocomment)
			+ data.getComment().trim());
			rvConfirm.setBackgroundResource(R.color.skill_level_color);
			rvQuick.setBackgroundResource(R.color.skill_level_color);
			break;
		case 301:
			// Shows the first three rows only, with the reason text and getCanceltime on rlOrder2.
			// Both buttons are restyled with skill_level_color.
			rlOrder.setVisibility(View.VISIBLE);
			rlOrder1.setVisibility(View.VISIBLE);
			rlOrder2.setVisibility(View.VISIBLE);
			rlOrder3.setVisibility(View.GONE);
			rlOrder4.setVisibility(View.GONE);
			rlOrder5.setVisibility(View.GONE);
			String fansPay3 = getResources().getString(R.string.fanspay);
			SpannableStringBuilder ss3 = new SpannableStringBuilder(fansPay3
			+ priceText + payUnit);
			ss3.setSpan(highlightSpan, fansPay3.length(), fansPay3.length()
					+ priceText.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvContent1.setText(ss3);
			ivOrderIcon.setBackgroundResource(R.drawable.order_bottom_icon);
			ivOrderIcon1.setBackgroundResource(R.drawable.order_icon);
			ivOrderIcon2.setBackgroundResource(R.drawable.order_top_icon);
			tvReason.setText(getResources().getString(R.string.reason)
			+ data.getReason());
			rvConfirm.setBackgroundResource(R.color.skill_level_color);
			rvQuick.setBackgroundResource(R.color.skill_level_color);
			tvTime1.setText(data.getPasstime());
			tvTime2.setText(data.getPaytime());
			tvTime3.setText(data.getCanceltime());
			break;
		}
	}

	@Override
	protected void onRequestFailed(String requestCode, String reason)
	{
		refreshScroll.f();
		// The failure reason from the base class is shown as-is in a short toast.
		Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onRequestError(String requestCode, w error)
	{
		refreshScroll.f();
		// The nonet toast appears only when error.b() is true; otherwise the error produces no
		// message.
		if (error.b())
		{
			Toast.makeText(activity, getResources().getString(R.string.nonet), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void setLeftButton(RelativeLayout leftLayout, Button leftButton)
	{
	}

	@Override
	public void setRightButton(RelativeLayout rightLayout,
			Button rightButton)
	{
	}

	@Override
	public Object getTitleData()
	{
		return getResources().getString(R.string.inprogress);
	}

	@Override
	public void onClick(View v)
	{
		// The base class handles the click first, then the two views registered in initViews are
		// dispatched here.
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.circular_userimg:
			OtherPersonActivity.launch(activity, userId);
			break;
		case R.id.rl_skillinfo:
			// rsid, isRole and userId are the values cached from the last "order" response.
			CourseDetailActivity.startCourseDetailWithRole(activity, rsid, isRole, userId);
			break;
		default:
			break;
		}
	}

	@Override
	public int getTitleLayout()
	{
		return R.layout.newbuyerorder_layout;
	}

	/**
	 * Starts this screen for one order; the "orderid" extra key must match the one onCreate reads.
	 */
	public static void launch(Activity activity, String orderId)
	{
		Intent intent = new Intent(activity, MasterActivity.class);
		intent.putExtra("orderid", orderId);
		ScreenUtil.startActivity(activity, intent);
	}
}
