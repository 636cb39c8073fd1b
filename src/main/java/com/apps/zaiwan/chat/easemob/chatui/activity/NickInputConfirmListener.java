/*
 * Confirm handler of the nickname dialog. The typed text is passed to updateRemoteNick unless it
 * is empty; then the toast_nick_not_isnull text is shown and nothing is sent.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.zw.apps.zaiwan.R;

class NickInputConfirmListener
implements DialogInterface.OnClickListener {
    final UserProfileActivity activity;
    final EditText nickEditText;

    NickInputConfirmListener(final UserProfileActivity userProfileActivity, final EditText editText) {
        this.activity = userProfileActivity;
        this.nickEditText = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        String nick = this.nickEditText.getText().toString();
        // TextUtils.isEmpty rejects only null or length 0, so a nickname made only of spaces goes
        // through untrimmed.
        if (TextUtils.isEmpty(nick)) {
            Toast.makeText(this.activity, this.activity.getString(R.string.toast_nick_not_isnull), Toast.LENGTH_SHORT).show();
            return;
        }
        this.activity.updateRemoteNick(nick);
    }
}
