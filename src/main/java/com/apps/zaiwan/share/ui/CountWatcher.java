/*
 * Updates the share activity's counter on every edit, reading the whole content field rather than
 * only the changed span.
 */
package com.apps.zaiwan.share.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.io.UnsupportedEncodingException;

class CountWatcher implements TextWatcher {

    final PostShareActivity activity;

    CountWatcher(PostShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = activity.contentEdit.getText().toString();
        try {
            // ISO-8859-1 maps one byte to one char, so the length is the gb2312 byte count; "ab中"
            // is 4 bytes, counts as 2 and leaves 138.
            int len = new String(str.getBytes("gb2312"), "iso-8859-1")
                    .length() / 2;
            int remaining = 140 - len;
            activity.countView.setText(remaining + "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
