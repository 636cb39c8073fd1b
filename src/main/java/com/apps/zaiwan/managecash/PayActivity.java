/*
 * Payment screen that shows the payer's avatar, name, title and amount from the launch intent and
 * lets the user pick one of two payment methods. onCreate copies the extras into fields, and
 * initViews fills the views and prepares four drawables. onClick stores the choice in payType and
 * swaps the selected and normal markers. PayClickListener handles the submit ripple, and a
 * PayResultReceiver listens for the local broadcast action ACTION_PAY from onCreate until
 * onDestroy. finishWithResult returns RESULT_OK to a caller that used the forResult path of start.
 */
package com.apps.zaiwan.managecash;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.w;
import com.apps.common.ui.activity.SimpleBaseActivity;
import com.apps.common.ui.view.CircularImageView;
import com.apps.common.ui.view.RippleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zw.apps.zaiwan.R;

import java.util.Map;

public class PayActivity extends SimpleBaseActivity {

    private String userPic;

    private String userName;

    private String orderId;

    private TextView priceView;

    /**
     * Whole-unit amount read with getIntExtra, default 0; money, payTitle, orderNo and payType
     * have package access, so same-package classes handed this activity can read them.
     */
    int money;

    String payTitle;

    String orderNo;

    public static final int REQUEST_CODE_PAY = 3104;

    /**
     * Action the payReceiver is registered for; it is public and non-final, so registerPayReceiver
     * and any sender must see the same value.
     */
    public static String ACTION_PAY = "payaction";

    private CircularImageView userImage;

    private TextView usernameView;

    private TextView moneyView;

    private TextView titleView;

    private RippleView submitRipple;

    private TextView aliPayView;

    private TextView wxPayView;

    /**
     * 1 marks the tv_ali_pay option and 2 the tv_wx_pay option, matching onClick; it stays 1 until
     * a tap changes it.
     */
    int payType = 1;

    private Drawable selectedIcon;

    private Drawable normalIcon;

    private Drawable aliPayIcon;

    private Drawable wxPayIcon;

    private TextView extraView;

    /**
     * Built with this activity at construction; it is registered in onCreate and unregistered in
     * onDestroy through the same LocalBroadcastManager, so only broadcasts sent within this
     * process reach it.
     */
    BroadcastReceiver payReceiver = new PayResultReceiver(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userPic = getIntent().getStringExtra("userpic");
        userName = getIntent().getStringExtra("username");
        money = getIntent().getIntExtra("money", 0);
        payTitle = getIntent().getStringExtra("title");
        orderNo = getIntent().getStringExtra("order");

        initViews();
        registerPayReceiver();
    }

    private void initViews() {
        userImage = (CircularImageView) findViewById(R.id.circular_userimg);
        usernameView = (TextView) findViewById(R.id.tv_username);
        moneyView = (TextView) findViewById(R.id.tv_money2);
        titleView = (TextView) findViewById(R.id.tv_title);
        priceView = (TextView) findViewById(R.id.tv_price);
        submitRipple = (RippleView) findViewById(R.id.rv_submit);
        submitRipple.setOnRippleCompleteListener(new PayClickListener(this));

        aliPayView = (TextView) findViewById(R.id.tv_ali_pay);
        wxPayView = (TextView) findViewById(R.id.tv_wx_pay);



        ImageLoader.getInstance().displayImage(userPic, userImage);
        usernameView.setText(userName);
        // money is an int, so 25 shows as "25" followed by the yuan string, with no decimals.
        moneyView.setText(money + getResources().getString(R.string.yuan));
        titleView.setText(payTitle);
        priceView.setText(money + getResources().getString(R.string.yuan));
        selectedIcon = getResources().getDrawable(R.drawable.order_pay_select_icon);
        // setCompoundDrawables draws with the bounds already set on each drawable, so every icon
        // is sized to its minimum width and height here; with empty bounds it would draw at zero
        // size.
        selectedIcon.setBounds(0, 0, selectedIcon.getMinimumWidth(), selectedIcon.getMinimumHeight());
        normalIcon = getResources().getDrawable(R.drawable.order_pay_norm_icon);
        normalIcon.setBounds(0, 0, normalIcon.getMinimumWidth(), normalIcon.getMinimumHeight());

        aliPayIcon = getResources().getDrawable(R.drawable.order_ali_pay_icon);
        aliPayIcon.setBounds(0, 0, aliPayIcon.getMinimumWidth(), aliPayIcon.getMinimumHeight());

        wxPayIcon = getResources().getDrawable(R.drawable.order_wx_pay_icon);
        wxPayIcon.setBounds(0, 0, wxPayIcon.getMinimumWidth(), wxPayIcon.getMinimumHeight());
        aliPayView.setOnClickListener(this);
        wxPayView.setOnClickListener(this);
    }

    @Override
    protected Map buildParams(String minvoke) {
        return null;
    }

    @Override
    protected void onRequestSuccess(String minvoke, Object data) {

    }

    @Override
    protected void onRequestFailed(String minvoke, String msg) {

    }

    @Override
    protected void onRequestError(String minvoke, w error) {

    }

    @Override
    public void setRightButton(RelativeLayout rl_title, Button confirm) {

    }

    @Override
    public void setLeftButton(RelativeLayout rl_title, Button back) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each branch repaints both options so that exactly one shows selectedIcon on the right,
        // while the left icon stays the method's own logo; other ids change nothing.
        switch (view.getId()) {
            case R.id.tv_ali_pay:
                payType = 1;
                aliPayView.setCompoundDrawables(aliPayIcon, null, selectedIcon, null);
                wxPayView.setCompoundDrawables(wxPayIcon, null, normalIcon, null);
                break;
            case R.id.tv_wx_pay:
                payType = 2;
                aliPayView.setCompoundDrawables(aliPayIcon, null, normalIcon, null);
                wxPayView.setCompoundDrawables(wxPayIcon, null, selectedIcon, null);
                break;
        }
    }

    @Override
    public Object getTitleData() {
        return getResources().getString(R.string.os);
    }

    @Override
    public int getTitleLayout() {
        return R.layout.pay_layout;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver);
    }


    private void registerPayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(PayActivity.ACTION_PAY);
        LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver, filter);
    }

    /**
     * Returns RESULT_OK with an empty intent; a caller that launched through
     * startActivityForResult receives it under REQUEST_CODE_PAY.
     */
    final void finishWithResult() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The extra keys must match onCreate; orderId travels under "order" and is read back into
     * orderNo. With forResult false, context.startActivity is used, so no result reaches the
     * caller.
     */
    public static void start(Activity context, String userPic, String payTitle, int money,
                             String userName, String orderId, boolean forResult) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("userpic", userPic);
        intent.putExtra("title", payTitle);
        intent.putExtra("money", money);
        intent.putExtra("username", userName);
        intent.putExtra("order", orderId);
        if (forResult) {
            context.startActivityForResult(intent, PayActivity.REQUEST_CODE_PAY);
        } else {
            context.startActivity(intent);
        }
    }
}
