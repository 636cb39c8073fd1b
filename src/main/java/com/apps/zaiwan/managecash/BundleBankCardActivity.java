/*
 * Collects a bank card number in an EditTextWithClear and hands the next step to
 * BankCardSubmitListener. watchInput attaches a BankCardTextWatcher that receives both this
 * activity and the field it watches. start opens the screen through ScreenUtil.
 */
package com.apps.zaiwan.managecash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.apps.common.ui.view.EditTextWithClear;
import com.apps.common.ui.view.RippleView;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

public class BundleBankCardActivity extends PlayingTitleAcitivty {

    EditTextWithClear cardInput;
    private RippleView nextButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardInput = (EditTextWithClear) findViewById(R.id.et_clear);
        nextButton = (RippleView) findViewById(R.id.rv_next);

        nextButton.setOnRippleCompleteListener(new BankCardSubmitListener(this));
        // Attached once the views are found, so the watcher sees every edit made on this screen.
        watchInput(cardInput);
    }

    @Override
    public void setRightButton(RelativeLayout titleLayout, Button titleBtn) {

    }

    @Override
    public void setLeftButton(RelativeLayout titleLayout, Button titleBtn) {

    }

    @Override
    public Object getTitleData() {
        return "取现";
    }

    @Override
    public int getTitleLayout() {
        return R.layout.boundlebankcard_layout;
    }

    /**
     * Public and accepts any EditText, so the same kind of watcher can be attached to other fields
     * of this activity.
     */
    public void watchInput(EditText editText) {
        editText.addTextChangedListener(new BankCardTextWatcher(this,editText));
    }

    public static void start(Activity activity) {
        ScreenUtil.startActivity(activity, new Intent(activity, BundleBankCardActivity.class));
    }
}
