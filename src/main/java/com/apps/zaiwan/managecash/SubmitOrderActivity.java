/*
 * Order confirmation screen that shows the package's wanbei amount, price and order name, lets the
 * user choose between two payment methods and hands the order to the matching payment client.
 * onCancel loads the marker drawables and the money, wanbei and ordername extras, and initViews
 * binds and fills the views. The activity registers on EventBus so that a type 11 event closes it.
 * onClick keeps payType at 1 or 2 and moves the checked marker, and the confirm ripple reads
 * payType to choose between PaymentClient and WalletPayClient.
 */
package com.apps.zaiwan.managecash;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.common.crypto.PaymentClient;
import com.apps.common.model.EventBusBean;
import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.managecash.pay.WalletPayClient;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.util.PrefsHelper;
import com.zw.apps.zaiwan.R;

import de.greenrobot.event.EventBus;

public class SubmitOrderActivity extends PlayingTitleAcitivty implements RippleView.RippleCompleteListener {

    private TextView orderTypeView;

    private TextView commodityView;

    private TextView moneyView;

    private String orderType;

    private String wanbeiText;

    private TextView aliPayView;

    private TextView wxPayView;

    private RippleView confirmRipple;

    /**
     * Price as a float, e.g. 10.0 from OrderActivity's ratios; each payment branch in
     * onRippleComplete formats it differently.
     */
    private float money;

    private float wanbei;

    /**
     * Loaded from order_pay_select_icon in onCancel and used as the checked marker on whichever
     * option is chosen, while aliPaySelectedIcon and wxPaySelectedIcon hold the left-side method
     * icons.
     */
    private Drawable aliPayIcon;

    private Drawable normalIcon;

    private Drawable aliPaySelectedIcon;

    private Drawable wxPaySelectedIcon;

    private String orderName;

    /**
     * 1 routes confirm to PaymentClient and 2 to WalletPayClient; it starts at 1, so confirming
     * without a tap uses PaymentClient.
     */
    private int payType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, which writes money, wanbei and orderName into the views; in
        // the reverse order the views would show the zero and null defaults.
        onCancel();
        initViews();
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(EventBusBean eventBusBean) {
        if (eventBusBean != null && 11 ==
                eventBusBean.getType()) {
            finish();
        }
    }

    private void onCancel() {
        aliPayIcon = getResources().getDrawable(R.drawable.order_pay_select_icon);
        aliPayIcon.setBounds(0, 0, aliPayIcon.getMinimumWidth(), aliPayIcon.getMinimumHeight());
        normalIcon = getResources().getDrawable(R.drawable.order_pay_norm_icon);
        normalIcon.setBounds(0, 0, normalIcon.getMinimumWidth(), normalIcon.getMinimumHeight());

        aliPaySelectedIcon = getResources().getDrawable(R.drawable.order_ali_pay_icon);
        aliPaySelectedIcon.setBounds(0, 0, aliPaySelectedIcon.getMinimumWidth(), aliPaySelectedIcon.getMinimumHeight());

        wxPaySelectedIcon = getResources().getDrawable(R.drawable.order_wx_pay_icon);
        wxPaySelectedIcon.setBounds(0, 0, wxPaySelectedIcon.getMinimumWidth(), wxPaySelectedIcon.getMinimumHeight());
        // Read as floats to match the float extras written by start; a missing extra gives 0.
        money = getIntent().getFloatExtra("money", 0);
        wanbei = getIntent().getFloatExtra("wanbei", 0);
        orderName = getIntent().getStringExtra("ordername");
    }

    private void initViews() {
        orderTypeView = (TextView) findViewById(R.id.tv_order_type);
        commodityView = (TextView) findViewById(R.id.tv_order_commodity_value);
        moneyView = (TextView) findViewById(R.id.tv_order_money_value);
        aliPayView = (TextView) findViewById(R.id.tv_ali_pay);
        wxPayView = (TextView) findViewById(R.id.tv_wx_pay);
        confirmRipple = (RippleView) findViewById(R.id.rv_confirm);
        confirmRipple.setOnRippleCompleteListener(this);

        aliPayView.setOnClickListener(this);
        wxPayView.setOnClickListener(this);
        // Float concatenation keeps one decimal, e.g. wanbei 100 shows "100.0玩贝" and money 10
        // shows "￥10.0".
        commodityView.setText(wanbei + "玩贝");
        moneyView.setText("￥" + money);
        orderTypeView.setText(orderName);

    }

    @Override
    public void setRightButton(RelativeLayout rl_title, Button confirm) {

    }

    @Override
    public void setLeftButton(RelativeLayout rl_title, Button back) {

    }

    @Override
    public Object getTitleData() {
        return "提交订单";
    }


    @Override
    public int getTitleLayout() {
        return R.layout.submit_order_layout;
    }

    /**
     * Both numbers are stored as float extras, which onCancel reads back with getFloatExtra.
     */
    public static void start(Context context, String orderName, float money, float wanbei) {
        Intent intent = new Intent(context, SubmitOrderActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("wanbei", wanbei);
        intent.putExtra("ordername", orderName);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Tapping an option sets payType and puts the aliPayIcon marker on its right edge and
        // normalIcon on the other option; the left icons never change.
        switch (view.getId()) {
            case R.id.tv_ali_pay:
                payType = 1;
                aliPayView.setCompoundDrawables(aliPaySelectedIcon, null, aliPayIcon, null);
                wxPayView.setCompoundDrawables(wxPaySelectedIcon, null, normalIcon, null);
                break;
            case R.id.tv_wx_pay:
                payType = 2;
                aliPayView.setCompoundDrawables(aliPaySelectedIcon, null, normalIcon, null);
                wxPayView.setCompoundDrawables(wxPaySelectedIcon, null, aliPayIcon, null);
                break;
        }
    }

    @Override
    public void onRippleComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.rv_confirm:
                if (payType == 1) {
                    // This branch passes money through string concatenation, so 10.0 becomes
                    // "10.0", together with the user id from preferences.
                    PaymentClient.getInstance(activity).pay(orderName, PrefsHelper.getString(activity, PrefKeys.USER_ID),
                            "" + money, "1", " ");
                } else if (payType == 2) {
                    // This client receives whole hundredths, so 10.0 is sent as "1000". The
                    // amount is rounded to the nearest hundredth.
                    WalletPayClient.getInstance(activity).pay(Math.round(money * 100) + "", orderName, "1", "");
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
