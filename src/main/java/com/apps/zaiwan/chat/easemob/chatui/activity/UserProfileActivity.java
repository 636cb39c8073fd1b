/*
 * Asks the chat helper's profile manager for the current user's info, which UserInfoCallback
 * receives. Tapping the nickname opens an edit dialog confirmed through NickInputConfirmListener.
 * Tapping the avatar opens a two-item chooser handled by AvatarPickListener. updateRemoteNick and
 * onActivityResult each show progressDialog and start a background task (NickUpdateTask or
 * PhotoUpdateTask) that receives this activity, which is why these fields are package-visible.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.zaiwan.chat.easemob.callbacks.ChatAppHelper;
import com.apps.zaiwan.chat.easemob.chatui.ChatHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * One's own chat profile: the avatar (picked from the gallery) and the nickname, each sent to
 * the chat service.
 */
public class UserProfileActivity extends Activity implements View.OnClickListener {
    /**
     * Holds the dialog of the latest update, replaced by each new one.
     */
    ProgressDialog progressDialog;
    TextView nickView;
    ImageView avatarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zw.apps.zaiwan.R.layout.activity_user_profile);
        nickView = (TextView) findViewById(com.zw.apps.zaiwan.R.id.tv_profile_nick);
        avatarView = (ImageView) findViewById(com.zw.apps.zaiwan.R.id.iv_profile_avatar);
        nickView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        ((ChatHelper) ChatAppHelper.getInstance()).getUserProfileManager()
                .asyncGetCurrentUserInfo(new UserInfoCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Only the nickname and avatar views have this listener, so any other click is the avatar.
        if (v == nickView) {
            EditText editText = new EditText(this);
            // The edit box starts from the nickname currently shown.
            editText.setText(nickView.getText());
            new AlertDialog.Builder(this).setTitle("修改昵称").setView(editText)
                    .setPositiveButton("确定", new NickInputConfirmListener(this, editText))
                    .setNegativeButton("取消", null).show();
        } else {
            new AlertDialog.Builder(this).setTitle("修改头像").setItems(new String[]{"拍照", "从相册选择"},
                    new AvatarPickListener(this)).show();
        }
    }

    void updateRemoteNick(String nick) {
        // The dialog is shown before the thread starts, so the task finds it already set.
        progressDialog = ProgressDialog.show(this, "", "正在修改昵称...");
        new Thread(new NickUpdateTask(this, nick)).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a returned content Uri is handled; a cancelled or empty pick is
        // ignored.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        byte[] bytes;
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                // Copies up to 8192 bytes per read until read stops returning a positive count, so
                // a 20,000-byte image takes at least three reads.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The input stream is closed even when reading throws.
                in.close();
            }
            bytes = out.toByteArray();
        } catch (Exception e) {
            Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The picture is shown locally before the upload starts.
        avatarView.setImageURI(data.getData());
        progressDialog = ProgressDialog.show(this, "", "正在上传头像...");
        new Thread(new PhotoUpdateTask(this, bytes)).start();
    }
}
