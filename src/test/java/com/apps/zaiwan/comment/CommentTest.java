/*
 * Robolectric tests of rating an order from the buyer's side. commentFromOrder opens
 * PlayerActivity through its start method, waits for the order to show and taps the comment
 * button. It then builds CommentActivity from the for-result request that tap started. The player
 * and started fields keep that screen and request, so a test can later hand the comment screen's
 * result back. Each test seeds a seller, a buyer, a course and an order in state 103, and logs the
 * buyer in before calling commentFromOrder.
 */
package com.apps.zaiwan.comment;

import static com.apps.zaiwan.coursedetail.Courses.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.apps.zaiwan.coursedetail.Courses;
import com.apps.zaiwan.order.PlayerActivity;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /**
     * Set only by commentFromOrder, so a test must call that before using this field.
     */
    private PlayerActivity player;
    /**
     * Its intent both opens CommentActivity and is the request that the result is later replayed
     * against.
     */
    private ShadowActivity.IntentForResult started;

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    /** The buyer's started order, its comment screen opened from the order screen's button. */
    private CommentActivity commentFromOrder(String orderId) {
        player = Robolectric.buildActivity(PlayerActivity.class,
                Courses.startedBy(host -> PlayerActivity.start(host, orderId))).setup().get();
        // Waits for ll_all to be visible, so the comment button is tapped on a filled order page
        // rather than straight after setup.
        Waits.until(() -> player.findViewById(R.id.ll_all).getVisibility() == View.VISIBLE);
        player.findViewById(R.id.rv_comment).performClick();
        started = shadowOf(player).getNextStartedActivityForResult();
        // Pins the tap to the comment request code, the one PlayerActivity sees when the first
        // test hands the result back.
        assertEquals(CommentActivity.REQUEST_CODE_COMMENT, started.requestCode);
        return Robolectric.buildActivity(CommentActivity.class, started.intent).setup().get();
    }

    @Test
    public void theBuyerRatesAStartedOrderWhichEndsItAndPaysTheSeller() {
        String seller = Courses.user("老王", 0);
        String buyer = Courses.user("小张", 0);
        String rsid = Courses.course(seller, "1", "攀岩", 30);
        String id = Courses.order(rsid, buyer, "103");
        Courses.login(buyer);
        CommentActivity comment = commentFromOrder(id);
        assertEquals("攀岩", text(comment, R.id.tv_skilltitle));
        assertEquals("老王", text(comment, R.id.tv_username));

        // The fourth star; the stored order's eval_num is then "4".
        comment.findViewById(R.id.btn_start4).performClick();
        ((EditText) comment.findViewById(R.id.et_comment)).setText("教得很好");
        comment.findViewById(R.id.rv_submit).performClick();
        // Submitting does not finish the screen on the click alone, so the toast and the store are
        // read only once the screen is finishing.
        Waits.until(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> order = Store.table("orders").get(id);
        assertEquals("104", order.get("state"));
        assertEquals("4", order.get("eval_num"));
        assertEquals("教得很好", order.get("comment"));
        // The seller started with balance 0 and the course costs 30, so a balance of "30" means
        // the whole price went to the seller.
        assertEquals("30", Store.users().get(seller).get("balance"));

        shadowOf(player).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(comment).getResultIntent());
        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_order5).getVisibility());
    }

    @Test
    public void withoutStarsNothingIsSent() {
        String buyer = Courses.user("小张", 0);
        String id = Courses.order(Courses.course(Courses.user("老王", 0), "1", "攀岩", 30), buyer, "103");
        Courses.login(buyer);
        CommentActivity comment = commentFromOrder(id);
        ((EditText) comment.findViewById(R.id.et_comment)).setText("还行");
        comment.findViewById(R.id.rv_submit).performClick();
        // With no star chosen the screen stays open and the stored order keeps state 103.
        assertEquals("请先选择星级", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isFinishing());
        assertEquals("103", Store.table("orders").get(id).get("state"));
    }
}
