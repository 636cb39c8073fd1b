/*
 * Displays a bound account's ali id, name and person id, which arrive as Intent extras, and lets
 * the user change them. start packs the three values under "aliid", "name" and "personid", and
 * onCreate reads them back. onCancel wires the rv_change button and fills the three text views.
 * When a BundleActivity started for a result returns RESULT_OK, onActivityResult reads the same
 * keys from the result and repaints the views.
 */
package com.apps.zaiwan.managecash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.apps.common.ui.view.RippleView;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

public class BrowseInfoActivity extends PlayingTitleAcitivty {

    private String aliId;
    private String name;
    private String personId;
    private String balance;

    private TextView aliPayView;
    private TextView nameView;
    private TextView personIdView;
    private RippleView changeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.aliId = getIntent().getStringExtra("aliid");
        this.name = getIntent().getStringExtra("name");
        this.personId = getIntent().getStringExtra("personid");
        this.balance = getIntent().getStringExtra("balance");

        // Runs after the extras are read, because it copies those fields into the views.
        onCancel();
    }

    private void onCancel() {
        changeButton = (RippleView) findViewById(R.id.rv_change);
        changeButton.setOnRippleCompleteListener(new BrowseInfoRippleListener(this));
        aliPayView = (TextView) findViewById(R.id.tv_ali_pay);
        nameView = (TextView) findViewById(R.id.tv_name);
        personIdView = (TextView) findViewById(R.id.tv_personid);
        aliPayView.setText(aliId);
        nameView.setText(name);
        personIdView.setText(personId);
    }

    @Override
    public void setRightButton(RelativeLayout titleLayout, Button titleBtn) {

    }

    @Override
    public void setLeftButton(RelativeLayout titleLayout, Button titleBtn) {

    }

    @Override
    public Object getTitleData() {
        return getResources().getString(R.string.paytitleinfo);
    }

    @Override
    public int getTitleLayout() {
        return R.layout.browse_ali_layout;
    }

    public static void start(Activity activity, String aliId, String name,
                             String personId) {
        Intent intent = new Intent(activity, BrowseInfoActivity.class);
        intent.putExtra("aliid", aliId);
        intent.putExtra("name", name);
        intent.putExtra("personid", personId);
        ScreenUtil.startActivity(activity, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // BundleActivity sets RESULT_OK only after a successful "ali" request.
        if (resultCode == RESULT_OK) {
            // Other request codes are ignored, and data is checked because a result Intent can be
            // null.
            if (requestCode == BundleActivity.requestCode && data != null) {
                aliId = data.getStringExtra("aliid");
                name = data.getStringExtra("name");
                personId = data.getStringExtra("personid");
                // Both the fields and the views are updated, so the fields keep matching what is
                // on screen.
                aliPayView.setText(aliId);
                nameView.setText(name);
                personIdView.setText(personId);
            }
        }
    }
}
