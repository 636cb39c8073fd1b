/*
 * Shows a list of bank cards. onCreate creates a TableDao and a BankCardAdapter for the
 * lv_banklist view, then onCancel gives the adapter one BankBean of type "1" and refreshes the
 * list. The title bar uses checkbank_layout and leaves both side buttons untouched, and start
 * opens this screen through ScreenUtil.
 */
package com.apps.zaiwan.managecash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.apps.common.database.TableDao;
import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.apps.zaiwan.managecash.adapter.BankCardAdapter;
import com.apps.zaiwan.managecash.model.BankBean;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

public class AddBankCardActivity extends PlayingTitleAcitivty {

    private TableDao bankCardLoader;
    private ListView listView;
    private BankCardAdapter cardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bankCardLoader = new TableDao(this);
        listView = (ListView) findViewById(R.id.lv_banklist);
        cardAdapter = new BankCardAdapter(activity);
        listView.setAdapter(cardAdapter);
        // Runs after setAdapter because it calls notifyDataSetChanged on the adapter the list
        // already holds.
        onCancel();
    }

    private void onCancel() {
        BankBean bankBean = new BankBean();
        // Only the type is set on the bean before it goes to the adapter.
        bankBean.setType("1");
        cardAdapter.c(bankBean);
        cardAdapter.notifyDataSetChanged();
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
        return R.layout.checkbank_layout;
    }

    public static void start(Activity activity) {
        ScreenUtil.startActivity(activity, new Intent(activity, AddBankCardActivity.class));
    }

}
