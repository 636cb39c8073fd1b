/*
 * Tests the wallet screens: the balances of ManageCashActivity, the routes to a withdrawal, the
 * paged bill list, recharging by WeChat, paying a yuan order, and binding or changing the Alipay
 * account. Users, courses, orders and bills are written straight into the tables of Store and read
 * back after the screens act. That way a test checks both what a screen shows and what the server
 * kept. Replies from the server are awaited with Waits.until, and each ManageCashActivity opened
 * is destroyed through its controller.
 */
package com.apps.zaiwan.managecash;

import static com.apps.zaiwan.coursedetail.Courses.next;
import static com.apps.zaiwan.coursedetail.Courses.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.apps.common.model.EventBusBean;
import com.apps.zaiwan.bindphone.BindActivity;
import com.apps.zaiwan.coursedetail.Courses;
import com.apps.zaiwan.order.PlayerActivity;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class ManageCashTest {

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    /** A logged-in user with coins, cash in yuan and, when given, a bound Alipay account. */
    private static String wallet(long coins, String cash, String alipay) {
        // Courses.user makes a server user with the given coin count. Cash and, when alipay is
        // given, the person name, id number and account are written onto the stored record before
        // login, so the screens load them.
        String me = Courses.user("小钱", coins);
        Map<String, Object> user = Store.users().get(me);
        user.put("cash", cash);
        if (alipay != null) {
            user.put("personname", "张三");
            user.put("personid", "110101199001011234");
            user.put("alipay", alipay);
        }
        Courses.login(me);
        return me;
    }

    /** The wallet screen once its balances have loaded (destroy it: it listens on EventBus). */
    private static ActivityController<ManageCashActivity> manageCash(Intent intent) {
        ActivityController<ManageCashActivity> cash = Robolectric.buildActivity(ManageCashActivity.class, intent).setup();
        // The account value stays empty until the balance request answers, so waiting on it means
        // the balances are shown.
        Waits.until(() -> text(cash.get(), R.id.tv_account_value).length() > 0);
        return cash;
    }

    private static ActivityController<ManageCashActivity> manageCash() {
        // Opens the wallet from the intent its own start method builds.
        return manageCash(Courses.startedBy(ManageCashActivity::start));
    }

    private static <T extends Activity> T build(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void waitForToast(String text) {
        Waits.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for the wallet's SMS code on the screen and types the code the server sent. */
    private static void typeSmsCode(Activity activity, String userid, int codeId) {
        activity.findViewById(R.id.tv_countdown).performClick();
        // The code appears in the wxpay_codes table under the user id only after the request goes
        // through, so the test waits for it before typing.
        Waits.until(() -> Store.table("wxpay_codes").containsKey(userid));
        type(activity, codeId, (String) Store.table("wxpay_codes").get(userid).get("code"));
    }

    private static void bill(String userid, int amount) {
        String id = Store.nextId("flows");
        // Each bill's note is built from its amount, so list rows can be matched to bills: amount
        // 12 gives the note 课程12.
        Map<String, Object> f = Store.record();
        f.put("id", id);
        f.put("userid", userid);
        f.put("flag", "2");
        f.put("paytype", "1");
        f.put("amount", String.valueOf(amount));
        f.put("detail", "约玩支付");
        f.put("notice", "课程" + amount);
        f.put("statetext", "已冻结");
        f.put("time", Store.now());
        Store.table("flows").put(id, f);
    }

    @Test
    public void thePersonalCentersWalletShowsTheBalancesAndReloadsOnAPayment() {
        String me = wallet(120, "35.50", null);
        ActivityController<ManageCashActivity> cash = manageCash(Courses.fromPersonalCenter(R.id.rl_money));
        // The ids do not match what they show: tv_account_value holds the cash and tv_cash_value
        // the coins, so 35.50 and 120 come out as 35.50元 and 120玩贝.
        assertEquals("35.50元", text(cash.get(), R.id.tv_account_value));
        assertEquals("120玩贝", text(cash.get(), R.id.tv_cash_value));
        assertEquals("35.50", text(cash.get(), R.id.tv_cantixian));
        cash.get().findViewById(R.id.tv_account_desc).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The balance is changed on the server first; the type 11 event then makes the screen
        // reload, and 220 coins must show.
        Store.users().get(me).put("balance", "220");
        EventBusBean paid = new EventBusBean();
        paid.setType(11);
        EventBus.getDefault().post(paid);
        Waits.until(() -> "220玩贝".equals(text(cash.get(), R.id.tv_cash_value)));
        cash.destroy();
    }

    @Test
    public void withdrawingNeedsAPhoneThenAnAlipayAccount() {
        String noPhone = wallet(0, "5.00", null);
        // Without a mobile, the withdraw button opens BindActivity. A user with a phone but no
        // Alipay gets BundleActivity with from 1, and one with an Alipay account goes straight to
        // WithDrawAliActivity.
        Store.users().get(noPhone).remove("mobile");
        ActivityController<ManageCashActivity> cash = manageCash();
        cash.get().findViewById(R.id.btn_withdraw).performClick();
        next(cash.get(), BindActivity.class);
        cash.destroy();

        // Each wallet call makes and logs in a new user, so the next wallet screen loads that
        // user's state.
        wallet(0, "5.00", null);
        cash = manageCash();
        cash.get().findViewById(R.id.btn_withdraw).performClick();
        assertEquals("1", next(cash.get(), BundleActivity.class).getStringExtra("from"));
        cash.destroy();

        wallet(0, "5.00", "zs@example.com");
        cash = manageCash();
        cash.get().findViewById(R.id.btn_withdraw).performClick();
        next(cash.get(), WithDrawAliActivity.class);
        cash.destroy();
    }

    @Test
    public void theBillsOpenFromTheWalletTenAPage() {
        String me = wallet(0, "0", null);
        for (int i = 1; i <= 12; i++) {
            bill(me, i);
        }
        ActivityController<ManageCashActivity> cash = manageCash();
        cash.get().findViewById(R.id.baby_title_view_button_left).performClick();
        BillDetailActivity bills = build(BillDetailActivity.class, next(cash.get(), BillDetailActivity.class));
        cash.destroy();
        // Twelve bills exist but the first page holds ten; the first row is the last bill added,
        // amount 12, shown as -12 with the unit 玩贝.
        Waits.until(() -> bills.getItemCount() == 10);
        ListView list = bills.listView.getRefreshableView();
        // Row positions start after the list's header views, so the first bill sits at
        // getHeaderViewsCount().
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("-12", text(first, R.id.tv_money));
        assertEquals("课程12", text(first, R.id.tv_billcontent));
        assertEquals("玩贝", text(first, R.id.tv_unit));

        // Moving to the last row loads the next page, which brings the two remaining bills for a
        // count of 12.
        list.setSelection(list.getCount() - 1);
        Waits.until(() -> bills.getItemCount() == 12);
    }

    @Test
    public void rechargePicksAPackagePaysByWeChatAndTheArrivingPaymentClosesBothScreens() {
        wallet(0, "0", null);
        ActivityController<ManageCashActivity> cash = manageCash();
        cash.get().findViewById(R.id.btn_pay).performClick();
        ActivityController<OrderActivity> orderScreen = Robolectric.buildActivity(OrderActivity.class,
                next(cash.get(), OrderActivity.class)).setup();
        OrderActivity order = orderScreen.get();
        order.findViewById(R.id.rv_confirm).performClick();
        // Confirming with no package picked only shows a toast.
        assertEquals("您还没选择金额", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.ll_three).performClick();
        // The third package costs 10.0 yuan and buys 100.0 coins; the WeChat request is logged in
        // fen, so 10.0 × 100 = 1000.
        assertEquals("10.0 元", text(order, R.id.tv_wanbei));
        order.findViewById(R.id.rv_confirm).performClick();

        ActivityController<SubmitOrderActivity> submitScreen = Robolectric.buildActivity(SubmitOrderActivity.class,
                next(order, SubmitOrderActivity.class)).setup();
        SubmitOrderActivity submit = submitScreen.get();
        assertEquals("100.0玩贝", text(submit, R.id.tv_order_commodity_value));
        assertEquals("￥10.0", text(submit, R.id.tv_order_money_value));
        assertEquals("玩贝充值", text(submit, R.id.tv_order_type));
        submit.findViewById(R.id.tv_wx_pay).performClick();
        submit.findViewById(R.id.rv_confirm).performClick();
        assertTrue(ShadowLog.getLogsForTag("WalletPayClient").get(0).msg.contains("1000 fen"));
        // Starting the payment closes neither screen; only the type 11 event that follows finishes
        // both.
        assertFalse(order.isFinishing() || submit.isFinishing());

        EventBusBean paid = new EventBusBean();
        paid.setType(11);
        EventBus.getDefault().post(paid);
        assertTrue(order.isFinishing() && submit.isFinishing());
        submitScreen.destroy();
        orderScreen.destroy();
        cash.destroy();
    }

    @Test
    public void aYuanOrderIsPaidOnThePayScreenWhichReturnsOnceThePaymentArrives() {
        String buyer = wallet(0, "0", null);
        String rsid = Courses.course(Courses.user("老王", 0), "1", "潜水", 0);
        // The order is set to paytype 2 with a cash price of 25, so the pay button opens
        // PayActivity for a result and the pay screen shows 25元.
        Map<String, Object> order = Store.table("orders").get(Courses.order(rsid, buyer, "101"));
        order.put("paytype", "2");
        order.put("cash", "25");
        PlayerActivity player = build(PlayerActivity.class,
                Courses.startedBy(host -> PlayerActivity.start(host, (String) order.get("id"))));
        // ll_all turns visible once the order details have loaded.
        Waits.until(() -> player.findViewById(R.id.ll_all).getVisibility() == View.VISIBLE);
        player.findViewById(R.id.rv_pay).performClick();
        ShadowActivity.IntentForResult started = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(PayActivity.REQUEST_CODE_PAY, started.requestCode);

        PayActivity pay = build(PayActivity.class, started.intent);
        assertEquals("25元", text(pay, R.id.tv_money2));
        pay.findViewById(R.id.rv_submit).performClick();
        // Submitting only logs the 25 yuan request. The screen stays open until the ACTION_PAY
        // local broadcast arrives, then finishes with RESULT_OK.
        assertTrue(ShadowLog.getLogsForTag("PaymentClient").get(0).msg.contains("25 yuan"));
        assertFalse(pay.isFinishing());

        LocalBroadcastManager.getInstance(pay).sendBroadcast(new Intent(PayActivity.ACTION_PAY));
        Waits.until(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    @Test
    public void aWithdrawalNeedsAnAmountAndTheSmsCodeAndIsNotPaidOut() {
        String me = wallet(0, "35.50", "zs@example.com");
        ActivityController<ManageCashActivity> cash = manageCash();
        cash.get().findViewById(R.id.btn_withdraw).performClick();
        WithDrawAliActivity withdraw = build(WithDrawAliActivity.class, next(cash.get(), WithDrawAliActivity.class));
        cash.destroy();
        Waits.until(() -> "35.50".equals(text(withdraw, R.id.tv_getmoney)));
        assertEquals("张三", text(withdraw, R.id.tv1));
        assertEquals("zs@example.com", text(withdraw, R.id.tv4));

        // The checks come in order: an empty amount, then an empty code, then a wrong code the
        // server refuses; only the right code reaches the withdrawal itself.
        withdraw.findViewById(R.id.rv_confirm).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.ed_money, "10");
        withdraw.findViewById(R.id.rv_confirm).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.et_redit, "x");
        withdraw.findViewById(R.id.rv_confirm).performClick();
        waitForToast("验证码错误");

        typeSmsCode(withdraw, me, R.id.et_redit);
        withdraw.findViewById(R.id.rv_confirm).performClick();
        // Even with a valid code, the withdrawal is refused with this toast, the screen stays open
        // and the user's cash stays 35.50.
        waitForToast("提现未到账：暂不能向支付宝付款");
        assertFalse(withdraw.isFinishing());
        assertEquals("35.50", Store.users().get(me).get("cash"));
    }

    @Test
    public void theAlipayPageShowsTheBindingAndAChangeUpdatesItAndTheWithdrawal() {
        String me = wallet(0, "8.00", "zs@example.com");
        WithDrawAliActivity withdraw = build(WithDrawAliActivity.class, Courses.startedBy(WithDrawAliActivity::start));
        Waits.until(() -> "zs@example.com".equals(text(withdraw, R.id.tv4)));
        withdraw.findViewById(R.id.rl_ali).performClick();
        BrowseInfoActivity browse = build(BrowseInfoActivity.class, next(withdraw, BrowseInfoActivity.class));
        assertEquals("zs@example.com", text(browse, R.id.tv_ali_pay));
        assertEquals("张三", text(browse, R.id.tv_name));
        assertEquals("110101199001011234", text(browse, R.id.tv_personid));

        browse.findViewById(R.id.rv_change).performClick();
        ShadowActivity.IntentForResult started = shadowOf(browse).getNextStartedActivityForResult();
        // From the browse page, the binding screen is started for a result with from 2, while the
        // wallet starts it with from 1.
        assertEquals("2", started.intent.getStringExtra("from"));
        BundleActivity bundle = build(BundleActivity.class, started.intent);
        type(bundle, R.id.et_name, "李四");
        type(bundle, R.id.et_personredit, "11010119900101567X");
        type(bundle, R.id.tv_alino, "ls@example.com");
        typeSmsCode(bundle, me, R.id.et_code);
        bundle.findViewById(R.id.rv_confirm).performClick();
        Waits.until(bundle::isFinishing);
        assertEquals("ls@example.com", Store.users().get(me).get("alipay"));

        // Robolectric does not hand the result back by itself, so the test passes the binding
        // screen's result intent to the browse page.
        shadowOf(browse).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(bundle).getResultIntent());
        assertEquals("ls@example.com", text(browse, R.id.tv_ali_pay));
        assertEquals("李四", text(browse, R.id.tv_name));
        // The withdraw page underneath also picks up the new account, after a wait for its reload.
        Waits.until(() -> "ls@example.com".equals(text(withdraw, R.id.tv4)));
    }

    @Test
    public void bindingAlipayFromTheWalletChecksTheFormThenOpensTheWithdrawal() {
        String me = wallet(0, "8.00", null);
        ActivityController<ManageCashActivity> cash = manageCash();
        cash.get().findViewById(R.id.btn_withdraw).performClick();
        ShadowActivity.IntentForResult started = shadowOf(cash.get()).getNextStartedActivityForResult();
        BundleActivity bundle = build(BundleActivity.class, started.intent);
        bundle.findViewById(R.id.rv_confirm).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        type(bundle, R.id.et_name, "张三");
        // The form is first checked locally for a name. A malformed id number gets past that check
        // and is refused with a toast that has to be awaited.
        type(bundle, R.id.et_personredit, "12345");
        type(bundle, R.id.tv_alino, "zs@example.com");
        typeSmsCode(bundle, me, R.id.et_code);
        bundle.findViewById(R.id.rv_confirm).performClick();
        waitForToast("身份证号格式不正确");
        type(bundle, R.id.et_personredit, "110101199001011234");
        bundle.findViewById(R.id.rv_confirm).performClick();
        Waits.until(bundle::isFinishing);
        assertEquals("支付宝绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("zs@example.com", Store.users().get(me).get("alipay"));

        // Delivering the OK result to the wallet makes it go on to WithDrawAliActivity.
        shadowOf(cash.get()).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(bundle).getResultIntent());
        next(cash.get(), WithDrawAliActivity.class);
        cash.destroy();
    }
}
