/*
 * Drives the schedule screen under Robolectric against the server started in server(), whose
 * "schedules" table the tests seed and read through Store. Each test logs in with Profiles and
 * calls open(). open() waits for the first load, then steps one month at a time with the
 * previous/next buttons until the page in pageMap slot 1 shows the wanted month, and then finds
 * that month's GridView. Days are found by their printed number and tapped to get the latest
 * AlertDialog, and mark() reads the drawable resource their cell background was built from. open()
 * overwrites the fields, so a test that opens twice destroys the first controller before the
 * second open.
 */
package com.apps.zaiwan.arrangement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.apps.zaiwan.arrangement.adapter.ScheduleAdapter;
import com.apps.zaiwan.otherpersoncenter.Profiles;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class SetScheduleTest {

    /**
     * Set by open(); find() matches the grid by adapter identity with month, so month must be
     * assigned before find() runs.
     */
    private ActivityController<SetScheduleActivity> controller;
    private GridView grid;
    private ScheduleAdapter month;

    @BeforeClass
    public static void server() {
        // Every test here reaches this server through the app's network calls and through Store.
        StandInServer.ensureStarted();
    }

    /** Months since year 0 of the month the schedule shows. */
    private static int shown() {
        ScheduleAdapter shown = SetScheduleActivity.pageMap.get(1);
        // Counts months from year 0 with a 1-based display month, so 2026-8 gives 2026*12+8-1 =
        // 24319 and consecutive months differ by exactly 1.
        return Integer.parseInt(shown.getDisplayYear()) * 12 + Integer.parseInt(shown.getDisplayMonth()) - 1;
    }

    /**
     * Opens the schedule from the "me" tab, waits for the server's entries, turns to the month with
     * the screen's previous/next buttons and waits for its grid.
     */
    private void open(int year, int monthOfYear) {
        controller = Profiles.fromCenter(R.id.rl_coursearrange);
        SetScheduleActivity activity = controller.get();
        // Waits for both the page entry and the hidden cover view, so no button is pressed while
        // the first load is still showing its cover.
        Waits.until(() -> SetScheduleActivity.pageMap.get(1) != null
                && activity.findViewById(R.id.rl_cover_view).getVisibility() == View.GONE);
        // Signed number of months to move: from 2026-8 (24319) to 2027-1 (24324) it is 5, so five
        // presses on next; a negative value presses previous instead.
        int turns = year * 12 + monthOfYear - 1 - shown();
        for (int i = 0; i < Math.abs(turns); i++) {
            int before = shown();
            activity.findViewById(turns > 0 ? R.id.ibtn_schedule_next_month : R.id.ibtn_schedule_pre_month).performClick();
            // Each press must land before the next one, otherwise two quick presses could be
            // counted as one month; before is captured per turn for this comparison.
            Waits.until(() -> shown() != before);
        }
        assertEquals(year + "年" + monthOfYear + "月", ((TextView) activity.findViewById(R.id.botttm_text_show_time)).getText().toString());
        month = SetScheduleActivity.pageMap.get(1);
        grid = find((ViewGroup) activity.getWindow().getDecorView());
        // cell() only sees child views that exist, so this waits until the grid has built views up
        // to the adapter's last cell index.
        Waits.until(() -> grid.getChildCount() > month.getLastCellIndex());
    }

    /**
     * Depth-first search of the view tree; returns the first GridView whose adapter is month, or
     * null if none is found.
     */
    private GridView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof GridView && ((GridView) child).getAdapter() == month) {
                return (GridView) child;
            }
            GridView found = child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The grid cell that shows the day of the month above its lunar day (other months' days are gray). */
    private int cell(int day) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = (TextView) grid.getChildAt(i).findViewById(R.id.tvtext);
            // Takes the first line of the cell text, so "31\n十九" yields "31"; gray cells belong to
            // neighbouring months and are skipped so their equal numbers are not matched.
            if (text.getText().toString().split("\n")[0].equals(String.valueOf(day)) && text.getCurrentTextColor() != Color.GRAY) {
                return i;
            }
        }
        throw new AssertionError("day " + day + " is not shown");
    }

    /** Taps the day of the month; the dialog it opens. */
    private AlertDialog tap(int day) {
        // Uses the child index as the adapter position with a null view and id 0, then reads
        // whatever dialog the click showed.
        grid.performItemClick(null, cell(day), 0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private int mark(int day) {
        View cell = grid.getChildAt(cell(day)).findViewById(R.id.tvtext);
        // Gives 0 when the cell has no background, otherwise the resource id the background
        // drawable was created from, which callers compare with R.drawable constants.
        return cell.getBackground() == null ? 0 : shadowOf(cell.getBackground()).getCreatedFromResId();
    }

    private Map<String, Object> entryOf(String userid) {
        // Iterates a copy of the table's values and returns the first entry of the user, or null
        // when none remains, which is how a deletion is detected.
        for (Map<String, Object> entry : new ArrayList<Map<String, Object>>(Store.table("schedules").values())) {
            if (userid.equals(entry.get("userid"))) {
                return entry;
            }
        }
        return null;
    }

    /** A schedule entry of the user on the server, on the day ("yyyy-M-d"). */
    private static Map<String, Object> entry(String userid, String day, String state, String content) {
        Map<String, Object> entry = Store.record();
        String id = Store.nextId("schedules");
        entry.put("id", id);
        entry.put("userid", userid);
        entry.put("content", content);
        entry.put("state", state);
        try {
            // dt is stored as whole seconds since the epoch as a string, parsed in the default
            // time zone; the test at 156 turns it back with the same pattern and zone.
            entry.put("dt", String.valueOf(new SimpleDateFormat("yyyy-M-d").parse(day).getTime() / 1000));
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
        Store.table("schedules").put(id, entry);
        return entry;
    }

    @Test
    public void aDaySetForTeachingIsStoredMarkedAndDeleted() {
        String me = Profiles.login("小赵");
        open(2027, 1); // 31 days from a Friday
        AlertDialog apply = tap(31);
        apply.findViewById(R.id.rv_attend_class).performClick();
        // Pressing with empty content must only raise the validation toast; no entry is created
        // until text is typed.
        assertEquals("描述内容不得为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) apply.findViewById(R.id.edt_apply_class_content)).setText("教吉他");
        apply.findViewById(R.id.rv_attend_class).performClick();
        Waits.until(() -> entryOf(me) != null);
        Map<String, Object> entry = entryOf(me);
        assertEquals("教吉他", entry.get("content"));
        // State "1" is the teaching type and is paired with icon_to_teach below; other tests pair
        // "2" with icon_to_study and "3" with icon_together.
        assertEquals("1", entry.get("state"));
        assertEquals("2027-1-31",
                new SimpleDateFormat("yyyy-M-d").format(new Date(Long.parseLong((String) entry.get("dt")) * 1000)));
        Waits.until(() -> mark(31) == R.drawable.icon_to_teach);

        AlertDialog detail = tap(31);
        assertEquals("教吉他", ((TextView) detail.findViewById(R.id.tv_attend_class_desc)).getText().toString());
        detail.findViewById(R.id.rv_del).performClick();
        // Delete asks for confirmation in a second dialog, which is the latest one after the
        // click.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the server removal and the redrawn cell together, since they arrive
        // separately.
        Waits.until(() -> entryOf(me) == null && mark(31) != R.drawable.icon_to_teach);
        controller.destroy();
    }

    @Test
    public void anEntryFromTheServerShowsAndIsEditedToAGroupPlay() {
        String me = Profiles.login("小钱");
        Map<String, Object> entry = entry(me, "2026-8-31", "2", "学游泳");
        open(2026, 8); // 31 days from a Saturday
        assertEquals(R.drawable.icon_to_study, mark(31));
        assertEquals("31\n十九", ((TextView) grid.getChildAt(cell(31)).findViewById(R.id.tvtext)).getText().toString());

        AlertDialog detail = tap(31);
        assertEquals("跟TA玩", ((TextView) detail.findViewById(R.id.tv_schedule_type)).getText().toString());
        detail.findViewById(R.id.btn_schedule_edit).performClick();
        ((EditText) detail.findViewById(R.id.edit_attend_class_desc)).setText("组队游泳");
        detail.findViewById(R.id.rv_edit_together).performClick();
        // Polls the same map that entry() put into the table, so the server's update shows up in
        // it directly.
        Waits.until(() -> "3".equals(entry.get("state")) && mark(31) == R.drawable.icon_together);
        assertEquals("组队游泳", entry.get("content"));
        assertTrue(!detail.isShowing());
        controller.destroy();
    }

    @Test
    public void reopeningReplacesTheLocalCopyWithTheServersList() {
        String me = Profiles.login("小孙");
        Map<String, Object> old = entry(me, "2026-11-1", "2", "学游泳");
        open(2026, 11);
        controller.destroy();
        // The first session has loaded the old entry; it is removed on the server and replaced
        // before the second open, so seeing the new content proves the screen took the server's
        // list rather than the earlier copy.
        Store.table("schedules").remove(old.get("id"));
        entry(me, "2026-11-1", "1", "教游泳");
        open(2026, 11);
        AlertDialog detail = tap(1);
        assertEquals("教游泳", ((TextView) detail.findViewById(R.id.tv_attend_class_desc)).getText().toString());
        controller.destroy();
    }

    @Test
    public void aMonthBefore1970PickedInTheHeadersDialogIsShown() {
        Profiles.login("小李");
        open(2026, 8);
        SetScheduleActivity activity = controller.get();
        activity.findViewById(R.id.botttm_text_show_time).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(1965, 5, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button before the header is read.
        ShadowLooper.idleMainLooper();
        assertEquals("1965年6月", ((TextView) activity.findViewById(R.id.botttm_text_show_time)).getText().toString());
        controller.destroy();
    }
}
