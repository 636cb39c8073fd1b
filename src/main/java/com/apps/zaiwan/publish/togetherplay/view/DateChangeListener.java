/*
 * Date picker callback that, on each date change, reads both pickers of its owning DateTimeDialog
 * instead of the callback arguments. It formats that moment as yyyy年MM月dd日 HH:mm, stores the text
 * in the owner's dateText, passes the Date to the activity's setSelectedDate and shows the text as
 * the dialog title.
 */
package com.apps.zaiwan.publish.togetherplay.view;

import android.widget.DatePicker;
import android.widget.TimePicker;

import com.apps.zaiwan.publish.togetherplay.TogetherPlayActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class DateChangeListener implements DatePicker.OnDateChangedListener {
    final DateTimeDialog owner;
    final DatePicker datePicker;
    final TimePicker timePicker;

    DateChangeListener(DateTimeDialog owner, DatePicker datePicker, TimePicker timePicker) {
        this.owner = owner;
        this.datePicker = datePicker;
        this.timePicker = timePicker;
    }

    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // set() with five fields leaves seconds and milliseconds at the current time's values.
        calendar.set(datePicker.getYear(),
                datePicker
                        .getMonth(),
                datePicker
                        .getDayOfMonth(), timePicker
                        .getCurrentHour(), timePicker
                        .getCurrentMinute());
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy年MM月dd日 HH:mm");
        owner.dateText = sdf
                .format(calendar.getTime());
        ((TogetherPlayActivity)owner.activity).setSelectedDate(calendar.getTime());
        owner.dialog.setTitle(owner.dateText);
    }
}
