/*
 * Shows a single text editor and returns the edited text to the caller. The title, length limit,
 * prefilled text and hint arrive as intent extras written by start(). onCreate reads the extras
 * and wires an optional character counter. Pressing back either refuses to leave while the text is
 * over the limit, or sets RESULT_OK with the text under "extra_edit_content", the same key used
 * for the input.
 */
package com.apps.zaiwan.publish.skill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.apps.common.util.TextWatchers;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

/**
 * 发布才艺编辑界面
 */
public class PublishSkillEditActivity extends PlayingTitleAcitivty {

	private TextView counterView;
	private String title;
	private String hint;
	private String content;
	/**
	 * Zero means no limit: the counter is hidden, no watcher is attached and the back-key length
	 * check is skipped.
	 */
	int maxLength ;
	EditText inputView;


	/**
	 * Adds no behaviour of its own; counting is left entirely to LimitWatcher.
	 */
	class TextLengthWatcher extends TextWatchers.LimitWatcher{

		public TextLengthWatcher(int maxLength, TextView counterView){
			super(maxLength, counterView);
		}

		public TextLengthWatcher(int maxLength) {
			super(maxLength);
		}

		@Override
		public void afterTextChanged(Editable s) {
			super.afterTextChanged(s);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("extra_edit_title");
        // A missing extra yields 0, so callers that omit the length get an unlimited field.
        maxLength = getIntent().getIntExtra("extra_edit_length", 0);
        hint = getIntent().getStringExtra("extra_edit_content_hint");
        content = getIntent().getStringExtra("extra_edit_content");
        setTitle(title);
        inputView = (EditText) findViewById(R.id.edit_publish_skill_edit);
        counterView = (TextView) findViewById(R.id.tv_publish_edit);
        getTitleTextView().setBackgroundColor(Color.TRANSPARENT);

        if(maxLength == 0){
            counterView.setVisibility(View.GONE);
        }
        else{
            counterView.setText("0/"+maxLength);
            // The watcher is attached before the prefilled text is set below, so that setText also
            // passes through it and moves the counter off its starting value, e.g. "0/50".
            inputView.addTextChangedListener(new TextLengthWatcher(maxLength, counterView));
        }

        // The hint is applied only when there is no existing content.
        if (TextUtils.isEmpty(content)) {
			if (!TextUtils.isEmpty(hint)) {// 内容为空,显示提示文字
                inputView.setHint(hint);
			}
		}else {
            inputView.setText(content);
		}

        ScreenUtil.showSoftInput(inputView,activity);

	}

    @Override
    public void setRightButton(final RelativeLayout btn, Button rb) {
        btn.setOnClickListener(new EditDoneClickListener(this));
    }

    @Override
    public void setLeftButton(RelativeLayout lb, Button lbut) {

    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			String s = inputView.getText().toString();
			// Returning here without calling super keeps the screen open until the text is
			// shortened. For example, with a limit of 20 and 25 characters typed, the toast shows
			// and nothing is returned.
			if(maxLength != 0 && s.length() > maxLength){
			    Toast.makeText(activity, "内容太多，删点吧",Toast.LENGTH_SHORT).show();
			    return false;
			}
			else{
                Intent intent = new Intent();
                intent.putExtra("extra_edit_content", inputView.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
			}
			break;
		default:
			break;
		}
		// For back this runs after finish(); for any other key it is the default handling.
		return super.onKeyDown(keyCode,event);
	}

    @Override
    public Object getTitleData() {
        return null;
    }

    @Override
    public int getTitleLayout() {
        return R.layout.publish_skill_edit_layout;
    }

    public static void start(Context context, String title, String hint, String content, int maxLength, boolean isForResult){
        Intent intent = new Intent(context, PublishSkillEditActivity.class);
        intent.putExtra("extra_edit_title", title);
        intent.putExtra("extra_edit_length", maxLength);
        intent.putExtra("extra_edit_content", content);
        intent.putExtra("extra_edit_content_hint", hint);
        // Asking for a result requires an Activity context, because the context is cast here; the
        // reply arrives with request code 1003.
        if(isForResult){
            ((Activity)context).startActivityForResult(intent, 1003);
        }
        else{
            context.startActivity(intent);
        }
    }
}
