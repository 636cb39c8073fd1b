/*
 * A screen whose input field gets a CardNumberWatcher when it is created, so typed text is grouped
 * with spaces. The title and layout come from the base-class overrides, and start launches the
 * screen through ScreenUtil.
 */
package com.apps.zaiwan.managecash.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.apps.common.ui.view.EditTextWithClear;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

public class WithDrawActivity extends PlayingTitleAcitivty {
    private EditTextWithClear amountInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCancel();
    }

    private void onCancel() {
        // The cast requires the view with id et_delete in the layout to be an EditTextWithClear.
        amountInput = (EditTextWithClear)findViewById(R.id.et_delete);
        bindCardFormatter(amountInput);
    }

    @Override
    public void setRightButton(RelativeLayout rightLayout, Button rightBtn) {

    }

    @Override
    public void setLeftButton(RelativeLayout leftLayout, Button leftBtn) {

    }

    @Override
    public Object getTitleData() {
        // A fixed string returned as the title data.
        return "提现";
    }

    @Override
    public int getTitleLayout() {
        return R.layout.getcash_layout;
    }

    public void bindCardFormatter(EditText editText){
        // The watcher keeps references to this activity and the field it formats.
        editText.addTextChangedListener(new CardNumberWatcher(this,editText));
    }

    public static void start(Activity activity) {
        ScreenUtil.startActivity(activity, new Intent(activity, WithDrawActivity.class));
    }
}
