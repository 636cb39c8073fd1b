/*
 * A two-button dialog activity whose only output is the result code, with no data intent.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zw.apps.zaiwan.R;

/**
 * Confirms leaving or dissolving a group (a dialog): shows extra deleteToast; confirming answers
 * RESULT_OK.
 */
public class ExitGroupDialog extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_group_dialog);
        ((TextView) findViewById(R.id.tv_exit_text)).setText(getIntent().getStringExtra("deleteToast"));
        findViewById(R.id.btn_exit_confirm).setOnClickListener(this);
        findViewById(R.id.btn_exit_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel finishes without setting a result, so the caller receives RESULT_CANCELED.
        if (v.getId() == R.id.btn_exit_confirm) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
