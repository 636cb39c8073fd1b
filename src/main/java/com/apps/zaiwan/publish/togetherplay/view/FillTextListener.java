package com.apps.zaiwan.publish.togetherplay.view;

import android.content.DialogInterface;
import android.widget.TextView;

import com.apps.zaiwan.publish.togetherplay.TogetherPlayActivity;

import java.util.Calendar;

class FillTextListener implements DialogInterface.OnClickListener {
    final DateTimeDialog owner;
    final TextView textView;


    FillTextListener(DateTimeDialog owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    /**
     * Copies the text from the last picker update, or the text seeded by show if nothing changed,
     * and gives the activity the time the pickers show.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        textView.setText(owner.dateText);
        Calendar calendar = Calendar.getInstance();
        calendar.set(owner.datePicker.getYear(), owner.datePicker.getMonth(), owner.datePicker.getDayOfMonth(),
                owner.timePicker.getCurrentHour(), owner.timePicker.getCurrentMinute(), 0);
        ((TogetherPlayActivity) owner.activity).setSelectedDate(calendar.getTime());
    }
}
