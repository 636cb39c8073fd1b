package com.apps.zaiwan.arrangement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class SetScheduleTest {

    private ActivityController<SetScheduleActivity> controller;
    private GridView grid;
    private ScheduleAdapter month;

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    /** Opens the schedule from the "me" tab and waits for this month's grid and the server's entries. */
    private void open() {
        controller = Profiles.fromCenter(R.id.rl_coursearrange);
        SetScheduleActivity activity = controller.get();
        Waits.until(() -> SetScheduleActivity.pageMap.get(1) != null
                && activity.findViewById(R.id.rl_cover_view).getVisibility() == View.GONE);
        month = SetScheduleActivity.pageMap.get(1);
        grid = find((ViewGroup) activity.getWindow().getDecorView());
        Waits.until(() -> grid.getChildCount() > month.getLastCellIndex());
    }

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

    /** Taps the first day of the month; the dialog it opens. */
    private AlertDialog tapFirstDay() {
        grid.performItemClick(null, month.getFirstCellIndex(), 0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private int mark() {
        View cell = grid.getChildAt(month.getFirstCellIndex()).findViewById(R.id.tvtext);
        return cell.getBackground() == null ? 0 : shadowOf(cell.getBackground()).getCreatedFromResId();
    }

    private Map<String, Object> entryOf(String userid) {
        for (Map<String, Object> entry : new ArrayList<Map<String, Object>>(Store.table("schedules").values())) {
            if (userid.equals(entry.get("userid"))) {
                return entry;
            }
        }
        return null;
    }

    /** A schedule entry of the user on the server, on the first day of this month. */
    private static Map<String, Object> entry(String userid, String state, String content) {
        Map<String, Object> entry = Store.record();
        String id = Store.nextId("schedules");
        entry.put("id", id);
        entry.put("userid", userid);
        entry.put("content", content);
        entry.put("state", state);
        try {
            String firstDay = new SimpleDateFormat("yyyy-M").format(new Date()) + "-1";
            entry.put("dt", String.valueOf(new SimpleDateFormat("yyyy-M-d").parse(firstDay).getTime() / 1000));
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
        Store.table("schedules").put(id, entry);
        return entry;
    }

    @Test
    public void aDaySetForTeachingIsStoredMarkedAndDeleted() {
        String me = Profiles.login("小赵");
        open();
        AlertDialog apply = tapFirstDay();
        apply.findViewById(R.id.rv_attend_class).performClick();
        assertEquals("描述内容不得为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) apply.findViewById(R.id.edt_apply_class_content)).setText("教吉他");
        apply.findViewById(R.id.rv_attend_class).performClick();
        Waits.until(() -> entryOf(me) != null);
        Map<String, Object> entry = entryOf(me);
        assertEquals("教吉他", entry.get("content"));
        assertEquals("1", entry.get("state"));
        assertEquals(month.getDisplayYear() + "-" + month.getDisplayMonth() + "-1",
                new SimpleDateFormat("yyyy-M-d").format(new Date(Long.parseLong((String) entry.get("dt")) * 1000)));
        Waits.until(() -> mark() == R.drawable.icon_to_teach);

        AlertDialog detail = tapFirstDay();
        assertEquals("教吉他", ((TextView) detail.findViewById(R.id.tv_attend_class_desc)).getText().toString());
        detail.findViewById(R.id.rv_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(() -> entryOf(me) == null && mark() != R.drawable.icon_to_teach);
        controller.destroy();
    }

    @Test
    public void anEntryFromTheServerShowsAndIsEditedToAGroupPlay() {
        String me = Profiles.login("小钱");
        Map<String, Object> entry = entry(me, "2", "学游泳");
        open();
        assertEquals(R.drawable.icon_to_study, mark());

        AlertDialog detail = tapFirstDay();
        assertEquals("跟TA玩", ((TextView) detail.findViewById(R.id.tv_schedule_type)).getText().toString());
        detail.findViewById(R.id.btn_schedule_edit).performClick();
        ((EditText) detail.findViewById(R.id.edit_attend_class_desc)).setText("组队游泳");
        detail.findViewById(R.id.rv_edit_together).performClick();
        Waits.until(() -> "3".equals(entry.get("state")) && mark() == R.drawable.icon_together);
        assertEquals("组队游泳", entry.get("content"));
        assertTrue(!detail.isShowing());
        controller.destroy();
    }

    @Test
    public void reopeningReplacesTheLocalCopyWithTheServersList() {
        String me = Profiles.login("小孙");
        Map<String, Object> old = entry(me, "2", "学游泳");
        open();
        controller.destroy();
        Store.table("schedules").remove(old.get("id"));
        entry(me, "1", "教游泳");
        open();
        AlertDialog detail = tapFirstDay();
        assertEquals("教游泳", ((TextView) detail.findViewById(R.id.tv_attend_class_desc)).getText().toString());
        controller.destroy();
    }
}
