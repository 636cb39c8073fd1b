/*
 * Confirmation screen for booking a course. onCreate reads the order id from the "orderid" extra,
 * sends the "orderinfo" request and binds views, including a dialog layout that
 * SubmitRippleListener shows once the submit ripple ends. The order info fills the page and dialog
 * and sets enoughBalance by comparing the balance against the price. The dialog's left button then
 * either sends the "submit" request or opens the cash screen. A successful submit dismisses the
 * dialog, posts an EventBus event of type 11, toasts the server message and closes the screen.
 */
package com.apps.zaiwan.confirmcourse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.w;
import com.apps.common.model.EventBusBean;
import com.apps.common.ui.activity.SimpleBaseActivity;
import com.apps.common.ui.view.CircularImageView;
import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.confirmcourse.model.SubmitOrderBean;
import com.apps.zaiwan.managecash.ManageCashActivity;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.model.BaseResponse;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.jaltevo.apps.comm.util.NumberUtils;
import com.jaltevo.apps.comm.util.PrefsHelper;
import com.zw.apps.zaiwan.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认约玩界面
 */
public class ConFirmCourseActivity extends SimpleBaseActivity {
	private TextView nicknameView,// 昵称
			skillView,// 技能
			courseInfoView,// 课程介绍
			priceView,// 酬劳价格
			orderTitleView, // 订单标题
			coinView,// 余额
			payCoinView,// 应付金额
			noEnoughView;// 提示不足
	private ImageView coverView;// 封面背景
	private CircularImageView headView;// 用户头像
	private RippleView submitButton;// 提交订单按钮
	private RippleView leftButton, rightButton;
	private Button confirmButton, cancelButton;
	private String orderId;
	/**
	 * False until order info arrives, so pressing the left button before then opens the cash
	 * screen instead of submitting.
	 */
	private Boolean enoughBalance = false;// 默认余额不足

	private EventBusBean eventBean;
	/**
	 * Inflated once in initViews and package-visible so SubmitRippleListener can hand it to the
	 * dialog. Its widgets are filled from the order info.
	 */
	View dialogView;//对话框

    private EditText messageEdit;
	
	private static String ORDERPAGE_URL = ServerConfig.BASE_URL + "/appointment/orderpage.json";//获取约玩页面
	private static String ADDAPPOINTMENT_URL = ServerConfig.BASE_URL + "/appointment/addappointment.json";//提交约玩
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Used as the order id for both requests.
		orderId = this.getIntent().getStringExtra("orderid");
		sendRequest("orderinfo", ORDERPAGE_URL, SubmitOrderBean.class);
		
		
		initViews();

	}
	@Override
	public void onClick(View v) {
		// Calls the base handler first, then handles the dialog's two ripple buttons.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rv_left1:
			// With enough balance the order is submitted. Otherwise the cash screen opens and the
			// dialog stays up.
			if(enoughBalance){
				 sendRequest("submit", ADDAPPOINTMENT_URL,
						 BaseResponse.class);
			}else{
				ManageCashActivity.start(context);
			}
			break;
		case R.id.rv_right1:
			// Closes the custom dialog.
			if (dialog != null)
				dialog.dismiss();
			break;

		}
	}
	private void initViews() {
		
		// Inflated with a null parent, so it stands alone until shown as a dialog.
		dialogView = LayoutInflater.from(context).inflate(
				R.layout.confrimpay_dialog, null);
		orderTitleView = (TextView) dialogView.findViewById(R.id.tv_ordertitle);
		coinView = (TextView) dialogView.findViewById(R.id.tv_coin);
		payCoinView = (TextView) dialogView.findViewById(R.id.tv_paycoin);
		leftButton = (RippleView) dialogView.findViewById(R.id.rv_left1);
		noEnoughView = (TextView) dialogView.findViewById(R.id.tv_noenough);
		leftButton.setOnClickListener(this);
		rightButton = (RippleView) dialogView.findViewById(R.id.rv_right1);
		rightButton.setOnClickListener(this);
		// Only the labels of these two buttons are set, in onRequestSuccess. Clicks are handled
		// through the rv_left1 and rv_right1 ripple views.
		confirmButton = (Button) dialogView.findViewById(R.id.btn_left);
		cancelButton = (Button) dialogView.findViewById(R.id.btn_right);

		nicknameView = (TextView) findViewById(R.id.tv_username);
		skillView = (TextView) findViewById(R.id.tv_skilltitle);
		courseInfoView = (TextView) findViewById(R.id.tv_courseknowcontent);
		coverView = (ImageView) findViewById(R.id.iv_course);
		headView = (CircularImageView) findViewById(R.id.circular_userimg);
		priceView = (TextView) findViewById(R.id.tv_price);
		submitButton = (RippleView) findViewById(R.id.rv_submit);
		messageEdit = (EditText) findViewById(R.id.et_message);
		

		submitButton
				.setOnRippleCompleteListener(new SubmitRippleListener(this));
	}
	
	@Override
	protected Map buildParams(String what) {
		Map map = new HashMap();
		// Order info sends the order id under ID plus the user id. Submit sends the order id under
		// LAST_ID, the trimmed message and a fixed IS_ROLE of "1".
		if ("orderinfo".equals(what)) {
			map.put(RequestKeys.ID, orderId);// 订单id
			map.put(RequestKeys.USER_ID,
					PrefsHelper.getString(context, PrefKeys.USER_ID));// 用户id
		}else if ("submit".equals(what)) {
			 map.put(RequestKeys.USER_ID,
					 PrefsHelper.getString(context, PrefKeys.USER_ID));//用户id 
	         map.put(RequestKeys.LAST_ID, orderId);//订单id
	         map.put(RequestKeys.CONTENT, messageEdit.getText().toString().trim());//内容
	         map.put(RequestKeys.IS_ROLE, "1");
	         // REASON is "2" when the balance covers the price and "1" when it does not.
	         if(enoughBalance){//余额够
	        	 map.put(RequestKeys.REASON, "2");
	         }else{
	        	 map.put(RequestKeys.REASON, "1");//余额不足
	         }
		}
		return map;
	}

	@Override
	protected void onRequestSuccess(String what, Object object) {
		if ("orderinfo".equals(what)) {
			if (object instanceof SubmitOrderBean) {
				SubmitOrderBean mSubmitOrderBean = ((SubmitOrderBean) object);
				if (mSubmitOrderBean != null) {
					nicknameView.setText(mSubmitOrderBean.getData()
							.getNickname());
					skillView.setText(mSubmitOrderBean.getData().getSkillname());
					courseInfoView.setText(mSubmitOrderBean.getData()
							.getCourseinfo());
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(mSubmitOrderBean.getData()
							.getCoverpic(), coverView);
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(mSubmitOrderBean.getData()
							.getHeadpic(), headView);
					if ("0".equals(mSubmitOrderBean.getData().getPrice())) {
						priceView.setText("0" + "玩贝");
					} else {
						priceView.setText(mSubmitOrderBean.getData().getPrice()
								+ "玩贝");
					}
					coinView.setText(mSubmitOrderBean.getData().getBalance()
							+ "玩贝");
					payCoinView.setText(mSubmitOrderBean.getData().getPrice()
							+ "玩贝");
					// Both strings are parsed with 0.0F as the default, and equal amounts count as
					// enough. Example: with balance "50" and price "30", 50 >= 30, so the
					// order-detail title shows and the left button submits. With balance "20", 20
					// < 30, so the no-balance text appears and the button reads recharge.
					if (NumberUtils.parseFloat(mSubmitOrderBean
							.getData().getBalance(), 0.0F) >= NumberUtils
							.parseFloat(mSubmitOrderBean.getData().getPrice(), 0.0F)) {
						orderTitleView
								.setText(getResources()
										.getString(R.string.orderdetail));
						noEnoughView.setVisibility(View.GONE);
						enoughBalance = true;
						confirmButton.setText(getResources().getString(R.string.confirm1));
						cancelButton.setText(getResources().getString(R.string.cancel));
					} else {
						orderTitleView.setText(getResources().getString(
								R.string.noenough));
						noEnoughView.setVisibility(View.VISIBLE);
						confirmButton.setText(getResources().getString(R.string.recharge));
						cancelButton.setText(getResources().getString(R.string.cancel));
						enoughBalance = false;
					}

				}
			}
			
		} else if ("submit".equals(what) && object instanceof BaseResponse) {// 生成订单
			BaseResponse baseResponse = (BaseResponse) object;
			if (dialog != null)
				dialog.dismiss();
			
			eventBean = new EventBusBean();
			
			// Only the type is set on this event, with no other data.
			eventBean.setType(11);
			EventBus.getDefault().post(eventBean);// 发出事件
			Toast.makeText(context, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
			finish();
		}
		
	}

	@Override
	protected void onRequestFailed(String what, String reason) {
		// A failure on either request shows the server's reason as a short toast.
		Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onRequestError(String what, w error) {
		// The no-network toast appears only when error.b() is true and the request was submit. All
		// other errors pass silently.
		if(error.b()){
			if("submit".equals(what)){
				Toast.makeText(context, getResources().getString(R.string.nonet), Toast.LENGTH_SHORT).show();
			}
		}
		
		
	}

	@Override
	public void setLeftButton(RelativeLayout rlBase, Button btnRefresh) {

	}

	@Override
	public void setRightButton(RelativeLayout rlBase, Button btnSave) {

	}

	@Override
	public Object getTitleData() {
		return "约玩确认";
	}

	@Override
	public int getTitleLayout() {
		return R.layout.comfirmcourse_layout;
	}

	/**
	 * The order id travels as the "orderid" extra that onCreate reads.
	 */
	public static void start(Activity activity, String orderId) {
		Intent intent = new Intent(activity, ConFirmCourseActivity.class);
		intent.putExtra("orderid", orderId);
		ScreenUtil.startActivity(activity, intent);
	}
    
}
