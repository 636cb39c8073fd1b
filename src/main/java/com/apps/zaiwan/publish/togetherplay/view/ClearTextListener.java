package com.apps.zaiwan.publish.togetherplay.view;

import android.content.DialogInterface;
import android.widget.TextView;

import com.apps.zaiwan.publish.togetherplay.TogetherPlayActivity;

import java.util.Date;

class ClearTextListener implements DialogInterface.OnClickListener {
    final DateTimeDialog owner;
    final TextView textView;


    ClearTextListener(DateTimeDialog owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    /**
     * Cancel empties the target view instead of leaving its previous text, and clears the
     * activity's time.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        textView.setText("");
        ((TogetherPlayActivity) owner.activity).setSelectedDate(new Date(0));
    }
}
