/*
 * Shows the user's cash and coin balances and routes the withdraw and top-up buttons. Balances are
 * requested from coinUrl on create, on an EventBus event of type 11 and after a withdraw result;
 * onRequestSuccess paints them and stores the hasMobile and hasAlipay flags. The withdraw button
 * takes the user through phone binding, then ali account binding, then the withdraw screen, and
 * onActivityResult sets each flag as a binding succeeds. The EventBus registration in onCreate is
 * paired with unregister in onDestroy.
 */
package com.apps.zaiwan.managecash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.w;
import com.apps.common.model.EventBusBean;
import com.apps.common.ui.activity.SimpleBaseActivity;
import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.bindphone.BindActivity;
import com.apps.zaiwan.managecash.model.GetCashBean;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.prefs.PrefsUtil;
import com.zw.apps.zaiwan.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

// 管理现金
public class ManageCashActivity extends SimpleBaseActivity implements RippleView.RippleCompleteListener {

    /**
     * Every balance request goes to this URL with only the user id as a parameter, as built in
     * buildParams.
     */
    private String coinUrl = ServerConfig.BASE_URL + "/user/coin.json";

    // 账户余额
    private TextView accountValueView;

    // 玩贝
    private TextView cashValueView;

    // 收入
    private TextView incomeView;

    // 支出
    private TextView expendView;

    // 充值
    private TextView payView;

    // 提现
    private TextView withdrawView;

    // 账户余额说明
    private TextView accountDescView;

    // 去取现
    private RippleView withdrawButton;

    // 冻结的
    private TextView frozenView;

    // 可提现的
    private TextView withdrawableView;

    // 获取现金的方式
    private View howToView;

    // 去充值
    private RippleView payButton;

    // 是否绑定手机号码
    private boolean hasMobile;

    // 是否绑定支付宝
    private boolean hasAlipay;

    /**
     * Title passed to OrderActivity when the top-up button is tapped.
     */
    private String coinRechargeTitle = "玩贝充值";

    /**
     * Passed unchanged to OrderActivity as the top-up amount; nothing in this class changes it.
     */
    private int amount = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
        initViews();
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus finds this method by name and calls it on the main thread. Only type 11 reloads the
     * balances, and other types and null events are ignored.
     */
    public void onEventMainThread(EventBusBean event) {
        if (null != event) {
            if (11 == event.getType()) {
                sendRequest("", coinUrl, GetCashBean.class);
            }
        }
    }

    private void loadData() {
        sendRequest("", coinUrl, GetCashBean.class);
    }

    private void initViews() {
        accountValueView = (TextView) findViewById(R.id.tv_account_value);
        cashValueView = (TextView) findViewById(R.id.tv_cash_value);
        accountDescView = (TextView) findViewById(R.id.tv_account_desc);

        expendView = (TextView) findViewById(R.id.tv_expend);
        incomeView = (TextView) findViewById(R.id.tv_income);
        payView = (TextView) findViewById(R.id.tv_pay);
        withdrawView = (TextView) findViewById(R.id.tv_withdraw);
        payButton = (RippleView) findViewById(R.id.btn_pay);

        withdrawableView = (TextView) findViewById(R.id.tv_cantixian);
        frozenView = (TextView) findViewById(R.id.tv_frozen);

        withdrawButton = (RippleView) findViewById(R.id.btn_withdraw);

        accountDescView.setOnClickListener(this);
        payButton.setOnRippleCompleteListener(this);
        withdrawButton.setOnRippleCompleteListener(this);

        // Inflated once with no parent, then reused for each dialog opened from the account
        // description.
        howToView = LayoutInflater.from(activity).inflate(R.layout.howtogetmoney_layout, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_account_desc:
                onCreateCustomDialog(howToView);
                break;
        }
    }

    @Override
    public void setRightButton(RelativeLayout titleLayout, Button titleBtn) {

    }

    @Override
    public void setLeftButton(RelativeLayout titleLayout, Button titleBtn) {
        // The left title button is used for the bill detail, labelled with the same billdetail
        // string that BillDetailActivity uses as its title.
        titleBtn.setOnClickListener(new BillDetailClickListener(this));
        titleBtn.setText(getResources().getString(R.string.billdetail));
    }

    @Override
    public Object getTitleData() {
        return getResources().getString(R.string.moneymanager);
    }

    @Override
    public int getTitleLayout() {
        return R.layout.manage_pay_layout;
    }


    @Override
    public void onRippleComplete(RippleView view) {
        switch (view.getId()) {
            case R.id.btn_withdraw:
                // Both flags are false until the first coin reply sets them, so a tap before that
                // reply always starts phone binding.
                if (!hasMobile) {
                    BindActivity.startForResult(activity, true);
                } else if (!hasAlipay) {
                    // After a successful binding ("1" adds a toast), onActivityResult opens the
                    // withdraw screen.
                    BundleActivity.start(activity, "1");
                } else {
                    // 取现
                    WithDrawAliActivity.start(activity);
                }

                break;
            case R.id.btn_pay:
                // 充值
                OrderActivity.start(activity, coinRechargeTitle, amount);
                break;
        }
    }

    @Override
    protected Map<String, String> buildParams(String action) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefsUtil.getString(activity, PrefKeys.USER_ID));
        return map;
    }

    @Override
    protected void onRequestSuccess(String action, Object obj) {
        // A null reply leaves the views and both flags unchanged.
        if (null != obj) {
            GetCashBean getCashBean = (GetCashBean) obj;
            GetCashBean.Data data = getCashBean.getData();

            // Example: a total of "12.50" plus the yuan string gets 23 sp over characters 0 to 5
            // and 13 sp over the unit suffix that follows.
            SpannableStringBuilder builder = new SpannableStringBuilder(data.getCash().getTotal() + getResources().getString(R.string.yuan));
            builder.setSpan(new AbsoluteSizeSpan(23, true), 0, data.getCash().getTotal().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(13, true), data.getCash().getTotal().length(), (data.getCash().getTotal() + getResources().getString(R.string.yuan)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            accountValueView.setText(builder);

            // The coin total uses the same two-size layout, with the wanbei string as its suffix.
            SpannableStringBuilder coinBuilder = new SpannableStringBuilder(data.getCoin().getTotal() + getResources().getString(R.string.wanbei));
            coinBuilder.setSpan(new AbsoluteSizeSpan(23, true), 0, data.getCoin().getTotal().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            coinBuilder.setSpan(new AbsoluteSizeSpan(13, true), data.getCoin().getTotal().length(), (data.getCoin().getTotal() + getResources().getString(R.string.wanbei)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cashValueView.setText(coinBuilder);

            // Income, spending and frozen each show the cash and coin figures side by side as
            // "cash / coin".
            incomeView.setText(data.getCash().getIncome() + " / " + data.getCoin().getIncome());
            expendView.setText(data.getCash().getSpending() + " / " + data.getCoin().getSpending());

            withdrawView.setText(data.getCash().getOut());
            payView.setText(data.getCoin().getFilling());

            withdrawableView.setText(data.getCash().getBalance());
            frozenView.setText(data.getCash().getFrozen()+" / "+data.getCoin().getFrozen());

            // Both flags come from the same reply. A binding result in onActivityResult can set
            // either one to true before the next reload.
            hasMobile = ((GetCashBean) obj).getData().ismobile();
            hasAlipay = ((GetCashBean) obj).getData().isalipay();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A binding result sets its flag at once, so the next withdraw tap skips that step without
        // a reload; a new Alipay binding goes on to the withdraw screen. A withdraw result reloads
        // the balances.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == BindActivity.requestCode) {
                hasMobile = true;
            } else if (requestCode == BundleActivity.requestCode) {
                hasAlipay = true;
                WithDrawAliActivity.start(activity);
            } else if (requestCode == WithDrawAliActivity.REQUEST_CODE_WITHDRAW) {
                sendRequest("", coinUrl, GetCashBean.class);
            }
        }
    }

    @Override
    protected void onRequestFailed(String action, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onRequestError(String action, w volleyError) {

    }

    /**
     * Starts from the given Context with no result request, unlike the ScreenUtil or
     * startActivityForResult starts used by the other screens.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ManageCashActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
