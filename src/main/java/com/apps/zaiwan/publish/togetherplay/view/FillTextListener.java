package com.apps.zaiwan.publish.togetherplay.view;

import android.content.DialogInterface;
import android.widget.TextView;

class FillTextListener implements DialogInterface.OnClickListener {
    final DateTimeDialog owner;
    final TextView textView;


    FillTextListener(DateTimeDialog owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    /**
     * Copies the text from the last picker update, or the text seeded by show2 if nothing changed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        textView.setText(owner.dateText);
    }
}
