/*
 * Builds an AlertDialog holding a date picker and a 24-hour time picker. The pickers start from a
 * title string in the form yyyy年MM月dd日 HH:mm, or from the current time when the title is empty.
 * show inflates the layout, seeds the pickers through initPickers, and then shows the dialog. The
 * picker and button listeners in this package read and write the package-private fields activity,
 * dateText, datePicker, timePicker and dialog. Each picker change formats the picked moment again
 * into dateText and the dialog title.
 */
package com.apps.zaiwan.publish.togetherplay.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zw.apps.zaiwan.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * use DateTimeDialog to show the date and time picker
 *
 */
public class DateTimeDialog {

    /**
     * Must be a TogetherPlayActivity, because the listeners in this package cast it to reach
     * setSelectedDate.
     */
    Activity activity;
    /**
     * Latest formatted pick. The updateDisplay call in show sets it first, then the picker
     * listeners update it, and the confirm button copies it to the text view.
     */
    String dateText;
    private String title;
    DatePicker datePicker;
    TimePicker timePicker;
    AlertDialog dialog;

    /**
     * @param activity
     * @param title     initial date and time text, used as dialog title
     */
    public DateTimeDialog(Activity activity, String title) {
        this.activity = activity;
        this.title = title;

    }

    public void initPickers(DatePicker datePicker, TimePicker timePicker) {

        Calendar calendar = Calendar.getInstance();

        // The title built here has no zero padding; show replaces it with the padded format
        // through updateDisplay once the dialog exists.
        if (title == null || "".equals(title)) {
            title = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DATE) + "日 " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
        } else {
            // A non-empty title is parsed back into a Calendar, so it must follow the 年, 月, 日 and
            // : layout that parseDateTime expects.
            calendar = parseDateTime(title);
        }

        // Calendar months are 0-based, as DatePicker expects, so MONTH is passed unchanged; init
        // also attaches the date listener.
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                new DateChangeListener(this, datePicker, timePicker));

        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    private int getSdkVersion() {

        int sdkVersion = 0;

        try {
            sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {

        }

        return sdkVersion;
    }

    /**
     * Shows the date and time picker dialog
     *
     * @param dateView  receives the picked text on confirm, cleared on cancel
     * @return the shown dialog
     */
    @SuppressLint("InflateParams")
    public AlertDialog show(final TextView dateView) {

        LinearLayout dateLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
        datePicker = (DatePicker) dateLayout.findViewById(R.id.datepicker);
        timePicker = (TimePicker) dateLayout.findViewById(R.id.timepicker);
        this.initPickers(datePicker, timePicker);
        timePicker.setIs24HourView(true);
        // Attached only after initPickers has set hour and minute, so those setup calls reach no
        // listener while dialog is still null.
        timePicker.setOnTimeChangedListener(new TimeChangeListener(this));

        dialog = new AlertDialog.Builder(activity).
                setTitle(title).setView(dateLayout).
                setPositiveButton("设置", new FillTextListener(this, dateView)).
                setNegativeButton("取消", new ClearTextListener(this, dateView))
                .show();

        // Must run after the builder's show() has assigned dialog, because updateDisplay sets its
        // title; the arguments are ignored.
        updateDisplay(null, 0, 0, 0);

        return dialog;
    }

    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        updateDisplay(null, 0, 0, 0);
    }

    /**
     * Ignores its arguments and reads both pickers; seconds and milliseconds keep the current
     * time's values because set() leaves them.
     */
    public void updateDisplay(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        dateText = sdf.format(calendar.getTime());
        dialog.setTitle(dateText);
    }

    /**
     * Splits at the first 日 into a date part and a time part, then splits those at 年, 月 and :,
     * trimming the space after 日. The month is lowered by 1 for Calendar. A missing or non-numeric
     * part makes Integer.valueOf throw NumberFormatException.
     */
    private Calendar parseDateTime(String t) {

        Calendar calendar = Calendar.getInstance();

        String y_m_d = cutAround(t, "日", "index", "front");
        String h_m = cutAround(t, "日", "index", "back");

        String y = cutAround(y_m_d, "年", "index", "front");
        String m_d = cutAround(y_m_d, "年", "index", "back");
        String m = cutAround(m_d, "月", "index", "front");
        String d = cutAround(m_d, "月", "index", "back");

        String h = cutAround(h_m, ":", "index", "front");
        String mm = cutAround(h_m, ":", "index", "back");

        calendar.set(Integer.valueOf(y.trim()), Integer.valueOf(m.trim()) - 1, Integer.valueOf(d.trim()), Integer.valueOf(h.trim()), Integer.valueOf(mm.trim()));
        return calendar;
    }

    /**
     * Finds mark at its first position when findWhat is "index" in any case, and at its last
     * position otherwise. It returns the text before the mark for fromWhere "front", and the text
     * after it otherwise; the after part skips one character, so mark is treated as one character
     * long. Example: ("12:30", ":", "index", "front") gives "12", "back" gives "30", and a missing
     * mark gives "".
     */
    public static String cutAround(String str, String mark, String findWhat, String fromWhere) {

        int i = -1;
        if (findWhat.equalsIgnoreCase("index")) {
            i = str.indexOf(mark);
        } else {
            i = str.lastIndexOf(mark);
        }

        if (fromWhere.equalsIgnoreCase("front")) {

            if (i != -1) {
                return str.substring(0, i);
            }
        } else {
            if (i != -1) {
                return str.substring(i + 1, str.length());
            }
        }

        return "";
    }
}
