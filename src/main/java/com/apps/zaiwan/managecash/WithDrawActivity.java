/*
 * Withdrawal screen that receives a bank card string through the ACTION_EXTRA intent extra and
 * collects the holder's name and identity number. onCreate stores the card, creates a TableDao and
 * then binds the views in onCancel, where the withdraw ripple is wired to a WithdrawSubmitListener
 * holding this activity. submitWithdraw copies the card and the trimmed field texts into a
 * BankBean and inserts it into BANKCARD_TABLE.
 */
package com.apps.zaiwan.managecash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.common.database.TableDao;
import com.apps.common.database.TableNames;
import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.managecash.model.BankBean;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

/**
 * 银行卡取现页面
 */
public class WithDrawActivity extends PlayingTitleAcitivty {

    private String bankCard;

    private TextView bankNameView;

    private TextView bankCardView;

    private EditText cardNameEdit;

    private EditText identityEdit;

    /**
     * Key shared by start and onCreate; it is public and non-final, so both read whatever value it
     * holds at the time.
     */
    public static String ACTION_EXTRA = "bankcard";

    private TextView howMoneyView;

    private TextView totalMoneyView;

    private EditText getMoneyEdit;

    private RippleView getMoneyRipple;

    private TableDao withdrawHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bankCard = getIntent().getStringExtra(ACTION_EXTRA);
        // submitWithdraw inserts through this DAO, so it is created here before onCancel wires the
        // submit ripple.
        withdrawHelper=new TableDao(this);
        onCancel();
    }

    private void onCancel() {
        bankNameView = (TextView) findViewById(R.id.tv_bankname);
        bankCardView = (TextView) findViewById(R.id.tv_bankcard);
        cardNameEdit = (EditText) findViewById(R.id.et_cardname);
        identityEdit = (EditText) findViewById(R.id.et_identitycard);
        howMoneyView = (TextView) findViewById(R.id.tv_howmoney);
        totalMoneyView = (TextView) findViewById(R.id.tv_totalmoney);
        getMoneyEdit = (EditText) findViewById(R.id.et_getmoney);
        getMoneyRipple = (RippleView) findViewById(R.id.rv_getmoney);
        getMoneyRipple.setOnRippleCompleteListener(new WithdrawSubmitListener(this));
    }

    @Override
    public void setRightButton(RelativeLayout rl_title, Button confirm) {

    }

    @Override
    public void setLeftButton(RelativeLayout rl_title, Button back) {

    }

    @Override
    public Object getTitleData() {
        return "取现";
    }

    @Override
    public int getTitleLayout() {
        return R.layout.withdraw_layout;
    }


    /**
     * Passes the card under ACTION_EXTRA and launches through ScreenUtil.
     */
    public static void start(Activity activity, String bankCard) {
        Intent intent = new Intent(activity, WithDrawActivity.class);
        intent.putExtra(ACTION_EXTRA, bankCard);
        ScreenUtil.startActivity(activity, intent);
    }

    /**
     * Every field is trimmed, so an empty input is stored as an empty string, and bankcard is null
     * when the activity was started without the extra. The bank name is taken from bankNameView's
     * current text.
     */
    final void submitWithdraw(){
        BankBean bankBean=new BankBean();
        bankBean.setBankcard(bankCard);
        bankBean.setUsername(cardNameEdit.getText().toString().trim());
        bankBean.setBankname(bankNameView.getText().toString().trim());
        bankBean.setIndentity(identityEdit.getText().toString().trim());
        withdrawHelper.insert(TableNames.BANKCARD_TABLE, bankBean);
    }
}
