/*
 * Shows six fixed recharge packages and forwards the chosen one to SubmitOrderActivity. onCreate
 * reads the order name from the launch intent, binds the views and registers on the default
 * EventBus, and onDestroy unregisters. Each package's layout, money text and wan text carry the
 * same Integer tag from 0 to 5 and sit at that index in three parallel arrays. A tap goes through
 * onClick to selectOption, which recolours all six options and records selectedIndex. The confirm
 * ripple then reads amounts and ratios at that index, and nothing is sent until an option has been
 * picked.
 */
package com.apps.zaiwan.managecash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.common.model.EventBusBean;
import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.apps.common.ui.view.RippleView;
import com.zw.apps.zaiwan.R;

import de.greenrobot.event.EventBus;

public class OrderActivity extends PlayingTitleAcitivty implements RippleView.RippleCompleteListener {

    private float amount = 0;

    private TextView wanbeiView;

    private TextView equalView;

    private RippleView confirmRipple;

    private Button confirmButton;

    private LinearLayout layoutOne;

    private LinearLayout layoutTwo;

    private LinearLayout layoutThree;

    private LinearLayout layoutfour;

    private LinearLayout layoutFive;

    private LinearLayout layoutsix;

    /**
     * Option views indexed by their tag, 0 to 5; selectOption walks all three arrays with the same
     * index, so each must hold six non-null entries in matching order.
     */
    private LinearLayout[] optionLayouts = new LinearLayout[6];

    private TextView[] moneyViews = new TextView[6];

    private TextView moneyView1;

    private TextView moneyView2;

    private TextView moneyView3;

    private TextView moneyView4;

    private TextView moneyView5;

    private TextView moneyView6;

    private TextView[] wanViews = new TextView[6];

    private TextView wanView1;

    private TextView wanView2;

    private TextView wanView3;

    private TextView wanView4;

    private TextView wanView5;

    private TextView wanView6;

    /**
     * -1 means no package has been chosen yet; onRippleComplete refuses to continue while it holds
     * that value, and selectOption is the only place that changes it.
     */
    private int selectedIndex = -1;

    /**
     * Parallel to ratios and to the view tags; each entry is ten times the ratio at the same
     * index, e.g. index 3 holds 300 and 30. This value is passed on as the wanbei argument of
     * SubmitOrderActivity.start.
     */
    private int[] amounts = new int[]{10, 50, 100, 300, 500, 1000};

    /**
     * Per-package price, passed as the money argument and shown in wanbeiView; these are floats,
     * so 30 is displayed as "30.0 元".
     */
    private float[] ratios = new float[]{1, 5, 10, 30, 50, 100};

    private String orderName;

    private float changeValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the intent extras before the views are bound; it sets only orderName and
        // changeValue.
        onCancel();
        initViews();
        // Pairs with the unregister in onDestroy; without it onEventMainThread would receive
        // nothing.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls methods named onEventMainThread on the UI thread for each posted
     * EventBusBean; only type 11 closes this screen, and null or other types are ignored.
     */
    public void onEventMainThread(EventBusBean eventBusBean) {
        if (eventBusBean != null && 11 == eventBusBean.getType()) {
            finish();
        }
    }

    private void onCancel() {
        orderName = getIntent().getStringExtra("ordername");
        // start writes the extra as an int and it is widened to float here; a missing extra yields
        // 0.
        changeValue = getIntent().getIntExtra("change_value", 0);
    }

    private void initViews() {
        equalView = (TextView) findViewById(R.id.tv_equel);
        wanbeiView = (TextView) findViewById(R.id.tv_wanbei);
        confirmRipple = (RippleView) findViewById(R.id.rv_confirm);
        confirmRipple.setOnRippleCompleteListener(this);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        layoutOne = (LinearLayout) findViewById(R.id.ll_one);
        layoutTwo = (LinearLayout) findViewById(R.id.ll_two);
        layoutThree = (LinearLayout) findViewById(R.id.ll_three);
        layoutfour = (LinearLayout) findViewById(R.id.ll_four);
        layoutFive = (LinearLayout) findViewById(R.id.ll_five);
        layoutsix = (LinearLayout) findViewById(R.id.ll_six);
        moneyView1 = (TextView) findViewById(R.id.tv_money1);
        moneyView2 = (TextView) findViewById(R.id.tv_money2);
        moneyView3 = (TextView) findViewById(R.id.tv_money3);
        moneyView4 = (TextView) findViewById(R.id.tv_money4);
        moneyView5 = (TextView) findViewById(R.id.tv_money5);
        moneyView6 = (TextView) findViewById(R.id.tv_money6);
        wanView1 = (TextView) findViewById(R.id.tv_wan1);
        wanView2 = (TextView) findViewById(R.id.tv_wan2);
        wanView3 = (TextView) findViewById(R.id.tv_wan3);
        wanView4 = (TextView) findViewById(R.id.tv_wan4);
        wanView5 = (TextView) findViewById(R.id.tv_wan5);
        wanView6 = (TextView) findViewById(R.id.tv_wan6);

        // Tags equal the array index used by selectOption; onClick reacts only to views whose tag
        // is an Integer, so untagged views never change the selection.
        moneyView1.setTag(0);
        moneyView2.setTag(1);
        moneyView3.setTag(2);
        moneyView4.setTag(3);
        moneyView5.setTag(4);
        moneyView6.setTag(5);

        wanView1.setTag(0);
        wanView2.setTag(1);
        wanView3.setTag(2);
        wanView4.setTag(3);
        wanView5.setTag(4);
        wanView6.setTag(5);

        layoutOne.setTag(0);
        layoutTwo.setTag(1);
        layoutThree.setTag(2);
        layoutfour.setTag(3);
        layoutFive.setTag(4);
        layoutsix.setTag(5);

        moneyViews[0] = moneyView1;
        moneyViews[1] = moneyView2;
        moneyViews[2] = moneyView3;
        moneyViews[3] = moneyView4;
        moneyViews[4] = moneyView5;
        moneyViews[5] = moneyView6;

        wanViews[0] = wanView1;
        wanViews[1] = wanView2;
        wanViews[2] = wanView3;
        wanViews[3] = wanView4;
        wanViews[4] = wanView5;
        wanViews[5] = wanView6;

        // Only the six layouts get this activity as their click listener here; the inner text
        // views are tagged but not registered.
        layoutOne.setOnClickListener(this);
        layoutTwo.setOnClickListener(this);
        layoutThree.setOnClickListener(this);
        layoutfour.setOnClickListener(this);
        layoutFive.setOnClickListener(this);
        layoutsix.setOnClickListener(this);

        optionLayouts[0] = layoutOne;
        optionLayouts[1] = layoutTwo;
        optionLayouts[2] = layoutThree;
        optionLayouts[3] = layoutfour;
        optionLayouts[4] = layoutFive;
        optionLayouts[5] = layoutsix;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The base handler runs first, then the tag picks the package (the title bar and overlay
        // views the base also sends here have no tag).
        if (view.getTag() instanceof Integer) selectOption((Integer) view.getTag());
    }

    /**
     * Resets every option to charge_bg with btncolor text except the one at index, which gets
     * charge_f_bg and white text, and then shows that option's price. Example: index 1 highlights
     * layoutTwo and sets wanbeiView to "5.0 元". An index outside 0 to 5 leaves every option
     * unselected, throws at ratios[index], is caught and printed, and selectedIndex keeps its
     * previous value.
     */
    private void selectOption(int index) {
        try {
            for (int i = 0; i < optionLayouts.length; i++) {
                if (i == index) {
                    optionLayouts[i].setBackgroundResource(R.drawable.charge_f_bg);
                    moneyViews[i].setTextColor(getResources().getColor(R.color.white));
                    wanViews[i].setTextColor(getResources().getColor(R.color.white));
                } else {
                    optionLayouts[i].setBackgroundResource(R.drawable.charge_bg);
                    moneyViews[i].setTextColor(getResources().getColor(R.color.btncolor));
                    wanViews[i].setTextColor(getResources().getColor(R.color.btncolor));
                }
            }
            wanbeiView.setText(ratios[index] + " 元");
            selectedIndex = index;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setRightButton(RelativeLayout rl_title, Button confirm) {

    }

    @Override
    public void setLeftButton(RelativeLayout rl_title, Button back) {

    }

    @Override
    public Object getTitleData() {
        return "充值";
    }

    @Override
    public int getTitleLayout() {
        return R.layout.order_layout;
    }


    /**
     * The extra keys must match those read in onCancel; changedValue is stored as an int.
     */
    public static void start(Context context, String orderName, int changedValue) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("ordername", orderName);
        intent.putExtra("change_value", changedValue);
        context.startActivity(intent);
    }

    @Override
    public void onRippleComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.rv_confirm:
                // Guards against confirming before a package is chosen; without it ratios[-1]
                // would throw.
                if (selectedIndex == -1) {
                    Toast.makeText(activity, "您还没选择金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The price goes in as money and the package amount as wanbei, e.g. index 2 sends
                // money 10.0 and wanbei 100.0, with the int widened to float.
                SubmitOrderActivity.start(activity, orderName, ratios[selectedIndex], amounts[selectedIndex]);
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
