package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.zw.apps.zaiwan.R;

/**
 * The menu of a long-pressed message (a dialog): copy (texts only), delete, and recall (a message
 * of one's own under two minutes old, "from" = "send"). The choice is the result code, with the
 * row's position.
 */
public class ContextMenu extends Activity implements View.OnClickListener {
    public static final int RESULT_CODE_COPY = 1;
    public static final int RESULT_CODE_DELETE = 2;
    public static final int RESULT_CODE_REVOKE = 3;

    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.context_menu);
        position = getIntent().getIntExtra("position", -1);
        int type = getIntent().getIntExtra("type", -1);
        String from = getIntent().getStringExtra("from");
        View copy = findViewById(R.id.tv_menu_copy);
        View delete = findViewById(R.id.tv_menu_delete);
        View revoke = findViewById(R.id.tv_menu_revoke);
        copy.setVisibility(type == EMMessage.Type.TXT.ordinal() ? View.VISIBLE : View.GONE);
        revoke.setVisibility("send".equals(from) ? View.VISIBLE : View.GONE);
        copy.setOnClickListener(this);
        delete.setOnClickListener(this);
        revoke.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int code = v.getId() == R.id.tv_menu_copy ? RESULT_CODE_COPY
                : v.getId() == R.id.tv_menu_delete ? RESULT_CODE_DELETE : RESULT_CODE_REVOKE;
        setResult(code, new Intent().putExtra("position", position));
        finish();
    }
}
