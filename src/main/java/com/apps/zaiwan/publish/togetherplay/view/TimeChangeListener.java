package com.apps.zaiwan.publish.togetherplay.view;

import android.widget.TimePicker;

import com.apps.zaiwan.publish.togetherplay.TogetherPlayActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Does the same update as DateChangeListener but from the time picker. It reads the owner's picker
 * fields, so it works only after show has set them.
 */
class TimeChangeListener implements TimePicker.OnTimeChangedListener {
    final DateTimeDialog owner;

    TimeChangeListener(DateTimeDialog owner) {
        this.owner = owner;
    }

    public void onTimeChanged(TimePicker view, int hourOfDay,
                              int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(owner.datePicker
                        .getYear(),
                owner.datePicker
                        .getMonth(),
                owner.datePicker
                        .getDayOfMonth(), owner.timePicker
                        .getCurrentHour(), owner.timePicker
                        .getCurrentMinute());
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy年MM月dd日 HH:mm");
        // The owner's activity must be a TogetherPlayActivity, or the cast below throws
        // ClassCastException.
        owner.dateText = sdf.format(calendar.getTime());
        ((TogetherPlayActivity)owner.activity).setSelectedDate(calendar.getTime());
        owner.dialog.setTitle(owner.dateText);
    }
}
