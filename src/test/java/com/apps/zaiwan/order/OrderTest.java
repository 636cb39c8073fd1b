/*
 * Walks both sides of an order's detail screens. In MasterActivity the seller confirms a paid
 * order or sees a refund reason and a comment; in PlayerActivity the buyer pays in coins and later
 * refunds. Orders, users and balances are created and read back through Courses and Store.
 * master() and player() open a screen and wait for its content, and broadcasts() collects the
 * local broadcasts the screens send so a test can check their action extras in order. Each test
 * logs in the acting user before opening a screen.
 */
package com.apps.zaiwan.order;

import static com.apps.zaiwan.coursedetail.Courses.next;
import static com.apps.zaiwan.coursedetail.Courses.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;
import com.apps.zaiwan.coursedetail.Courses;
import com.apps.zaiwan.managecash.ManageCashActivity;
import com.apps.zaiwan.myappointmentskill.MasterSkillActivity;
import com.apps.zaiwan.myappointmentskill.MyAppointmentSkillActivity;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    private static MasterActivity master(String orderId) {
        // The activity is built with what Courses.startedBy returns for a call to
        // MasterActivity.launch with the order id. The wait on ll_all holds the test until that
        // view is visible, because later assertions read views inside it.
        MasterActivity master = Robolectric.buildActivity(MasterActivity.class,
                Courses.startedBy(host -> MasterActivity.launch(host, orderId))).setup().get();
        Waits.until(() -> master.findViewById(R.id.ll_all).getVisibility() == View.VISIBLE);
        return master;
    }

    private static PlayerActivity player(String orderId) {
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class,
                Courses.startedBy(host -> PlayerActivity.start(host, orderId))).setup().get();
        Waits.until(() -> player.findViewById(R.id.ll_all).getVisibility() == View.VISIBLE);
        return player;
    }

    /** The "action" extras of the local broadcasts of this action sent from now on. */
    private static List<String> broadcasts(String action) {
        // The receiver is registered on the application's LocalBroadcastManager and never
        // unregistered. The returned list therefore keeps growing with each matching broadcast
        // after this call, and calling it only after the action would miss that broadcast.
        List<String> actions = new ArrayList<String>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getStringExtra("action"));
            }
        }, new IntentFilter(action));
        return actions;
    }

    /**
     * True when the view with this id is visible; it serves as the wait condition for each stage
     * of the buyer's order timeline.
     */
    private static boolean shown(PlayerActivity player, int id) {
        return player.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theSellerConfirmsAPaidOrderAndChatsWithTheBuyer() {
        String seller = Courses.user("老王", 0);
        String buyer = Courses.user("小张", 0);
        String rsid = Courses.course(seller, "1", "攀岩", 30);
        String id = Courses.order(rsid, buyer, "102");
        Courses.login(seller);
        List<String> sent = broadcasts(MasterSkillActivity.masterAction);
        MasterActivity master = master(id);
        assertEquals("订单编号：O" + id, text(master, R.id.tv_orderno));
        assertTrue(text(master, R.id.tv_title).endsWith("攀岩"));
        assertEquals("小张", text(master, R.id.tv_username));
        assertEquals("玩粉已支付30玩贝", text(master, R.id.tv_content1));
        assertEquals(View.GONE, master.findViewById(R.id.rl_order4).getVisibility());

        // Confirming moves the stored order from 102 to 103, reveals rl_order4 and sends exactly
        // one masterAction broadcast with action "1". Waiting on the list size puts these checks
        // after the reply.
        master.findViewById(R.id.rv_confirm).performClick();
        Waits.until(() -> sent.size() == 1);
        assertEquals("103", Store.table("orders").get(id).get("state"));
        assertEquals(View.VISIBLE, master.findViewById(R.id.rl_order4).getVisibility());
        assertEquals("1", sent.get(0));

        master.findViewById(R.id.rv_quick).performClick();
        Intent chat = next(master, ChatActivity.class);
        assertEquals(buyer, chat.getStringExtra("userId"));
        assertEquals(rsid, chat.getStringExtra("rsid"));
    }

    @Test
    public void aConfirmRefusedByTheServerShowsItsReason() {
        String seller = Courses.user("老王", 0);
        String rsid = Courses.course(seller, "1", "攀岩", 30);
        String id = Courses.order(rsid, Courses.user("小张", 0), "102");
        Courses.login(seller);
        MasterActivity master = master(id);
        // The order moves to 301 after the screen has loaded, so the screen still offers confirm
        // and the refusal text is expected as a toast.
        Store.table("orders").get(id).put("state", "301");
        master.findViewById(R.id.rv_confirm).performClick();
        Waits.until(() -> "订单当前状态不能进行此操作".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theSellersTimelineShowsARefundsReasonAndADoneOrdersComment() {
        String seller = Courses.user("老王", 0);
        String rsid = Courses.course(seller, "1", "攀岩", 30);
        String refunded = Courses.order(rsid, Courses.user("小张", 0), "301");
        Store.table("orders").get(refunded).put("reason", "临时有事");
        String done = Courses.order(rsid, Courses.user("小李", 0), "104");
        // The stored comment ends with a space that the shown comment is expected to lack.
        Store.table("orders").get(done).put("comment", "教得很好 ");
        Courses.login(seller);
        assertEquals("退款原因：临时有事", text(master(refunded), R.id.tv_reason));
        assertEquals("评价：教得很好", text(master(done), R.id.tv_comment));
    }

    @Test
    public void theBuyerPaysInCoinsThenTakesTheCoinsBackBeforeTheStart() {
        String buyer = Courses.user("小张", 50);
        String rsid = Courses.course(Courses.user("老王", 0), "1", "网球", 30);
        String id = Courses.order(rsid, buyer, "101");
        Courses.login(buyer);
        List<String> sent = broadcasts(MyAppointmentSkillActivity.actionUpdate);
        PlayerActivity player = player(id);
        // Worked numbers: balance 50, price 30. Paying leaves 20, moves the state from 101 to 102
        // and sends action "1". Refunding restores 50, moves the state to 301, stores the reason
        // typed into the dialog, sends action "2", and the refund text starts with the 30 coins.
        assertEquals("待支付30玩贝", text(player, R.id.tv_payfee));

        player.findViewById(R.id.rv_pay).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("50玩贝", text(pay.getWindow().getDecorView(), R.id.tv_coin));
        pay.findViewById(R.id.rv_left1).performClick();
        Waits.until(() -> shown(player, R.id.rl_order2));
        assertEquals("102", Store.table("orders").get(id).get("state"));
        assertEquals("20", Store.users().get(buyer).get("balance"));
        assertEquals("1", sent.get(0));

        player.findViewById(R.id.rv_refund).performClick();
        Dialog refund = ShadowDialog.getLatestDialog();
        ((EditText) refund.findViewById(R.id.et_canelreason)).setText("临时有事");
        refund.findViewById(R.id.rv_left).performClick();
        Waits.until(() -> shown(player, R.id.rl_order3));
        Map<String, Object> order = Store.table("orders").get(id);
        assertEquals("301", order.get("state"));
        assertEquals("临时有事", order.get("reason"));
        assertEquals("50", Store.users().get(buyer).get("balance"));
        assertEquals("2", sent.get(1));
        assertTrue(text(player, R.id.tv_rebund).startsWith("30玩贝"));
    }

    @Test
    public void aShortBalanceOffersRechargeAndTheServerRefusesAPaymentItCannotCover() {
        String buyer = Courses.user("小穷", 50);
        String rsid = Courses.course(Courses.user("老王", 0), "1", "滑雪", 80);
        String id = Courses.order(rsid, buyer, "101");
        Courses.login(buyer);
        PlayerActivity player = player(id);
        player.findViewById(R.id.rv_pay).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // A price of 80 against a balance of 50 shows the not-enough marker. The same left button
        // then opens ManageCashActivity instead of paying.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_noenough).getVisibility());
        pay.findViewById(R.id.rv_left1).performClick();
        next(player, ManageCashActivity.class);

        // The balance is raised to 100 before reopening, so the dialog offers payment, then
        // lowered to 10 before the tap, so the check made at payment time is the server's. The
        // toast and the unchanged state 101 show the refusal.
        Store.users().get(buyer).put("balance", "100");
        player = player(id);
        player.findViewById(R.id.rv_pay).performClick();
        Store.users().get(buyer).put("balance", "10");
        ShadowDialog.getLatestDialog().findViewById(R.id.rv_left1).performClick();
        Waits.until(() -> "玩贝余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("101", Store.table("orders").get(id).get("state"));
    }
}
