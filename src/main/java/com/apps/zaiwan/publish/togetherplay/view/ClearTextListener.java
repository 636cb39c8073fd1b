package com.apps.zaiwan.publish.togetherplay.view;

import android.content.DialogInterface;
import android.widget.TextView;

class ClearTextListener implements DialogInterface.OnClickListener {
    final DateTimeDialog owner;
    final TextView textView;


    ClearTextListener(DateTimeDialog owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    /**
     * Cancel empties the target view instead of leaving its previous text.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        textView.setText("");
    }
}
