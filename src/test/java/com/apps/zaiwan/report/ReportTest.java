/*
 * Exercises the report screen, opened from a fresh main screen, in its content mode and its user
 * mode. Each test taps reason rows and the title bar's right button, then reads the stored report
 * back from the server's "reports" table.
 */
package com.apps.zaiwan.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.apps.zaiwan.login.Screens;
import com.apps.zaiwan.main.MainActivity;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    private final Screens screens = new Screens();

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    @After
    public void close() {
        screens.destroyAll();
    }

    /**
     * Scans every stored report and returns the first whose field equals value, or null if none
     * does; value must be non-null, since equals is called on it.
     */
    private static Map<String, Object> reportOf(String field, Object value) {
        for (Map<String, Object> record : Store.table("reports").values()) {
            if (value.equals(record.get(field))) {
                return record;
            }
        }
        return null;
    }

    /**
     * userReport false hides the user reasons block and true hides the content block, as the two
     * tests check before choosing a reason.
     */
    private ReportActivity open(String uid, String rsid, String isRole, boolean userReport) {
        MainActivity main = screens.open(MainActivity.class);
        ReportActivity.start(main, uid, rsid, isRole, userReport);
        return screens.next(main, ReportActivity.class);
    }

    @Test
    public void contentIsReportedWithTheChosenReason() {
        // The nanoTime suffix keeps this rsid unique, so reportOf cannot match a report left by an
        // earlier test.
        String rsid = "course" + System.nanoTime();
        ReportActivity report = open(null, rsid, "1", false);
        assertEquals(View.GONE, report.findViewById(R.id.ll_report_user).getVisibility());
        report.findViewById(R.id.ll_xujia).performClick();
        assertEquals(View.VISIBLE, report.findViewById(R.id.iv_xujia).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.iv_seqing).getVisibility());
        assertEquals("完成", report.getTitleView().getButton_right().getText().toString());
        report.getTitleView().getButton_right().performClick();

        Waits.until(report::isFinishing);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        assertEquals("4", reportOf("rsid", rsid).get("type"));
        assertEquals("1", reportOf("rsid", rsid).get("isrole"));
    }

    @Test
    public void aUserReportNeedsAReason() {
        String userid = (String) Screens.signIn().get("userid");
        ReportActivity report = open(userid, null, null, true);
        assertEquals(View.GONE, report.findViewById(R.id.ll_report_content).getVisibility());
        report.getTitleView().getButton_right().performClick();
        // Submitting with no reason chosen only raises this toast; the screen stays open until a
        // reason is picked.
        Waits.until(() -> "请选择举报原因".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.isFinishing());

        report.findViewById(R.id.ll_saorao).performClick();
        report.getTitleView().getButton_right().performClick();
        Waits.until(report::isFinishing);
        assertEquals("2", reportOf("userid", userid).get("type"));
        assertTrue(reportOf("userid", userid).get("rsid").toString().isEmpty());
    }
}
