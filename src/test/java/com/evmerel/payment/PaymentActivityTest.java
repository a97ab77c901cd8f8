/*
 * Exercises the payment screen end to end under Robolectric. order writes the login state and
 * builds the parameter bundle the screen reads at start. loaded waits until the screen shows its
 * main layout or finishes, and each test then clicks through to a result. Results are read from
 * the pay_info bundle of the result intent, where result_code separates success 9000, refused
 * 3006, bad parameters 1000 and back 6001. Balances, vouchers and order states are set and read
 * through call on /test/ paths in fen. Each test uses its own uid and transaction number, so
 * server state does not mix between them.
 */
package com.evmerel.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.elnetro.farmwar.vivo.StandIns.waitFor;
import static com.elnetro.farmwar.vivo.StandIns.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnetro.farmwar.vivo.R;
import com.evmerel.payment.model.OrderInfo;
import com.vivo.account.base.activity.RegisterActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** PaymentActivity started as XinMeiPayActivity starts it, against the stand-in payment service. */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {


    /** Logged in as uid (as the account module's login leaves it), an order of price fen. */
    static Intent order(String uid, boolean visitor, String transNo, long price) {
        // The screen reads the logged-in user from the VivoBaseAccount preferences. commit writes
        // synchronously, so the value is in place before the activity is built. An empty uid is
        // how badParametersEndWith1000 models a user who is not logged in.
        RuntimeEnvironment.getApplication().getSharedPreferences("VivoBaseAccount", Context.MODE_PRIVATE)
                .edit().putString("mainopenid", uid).putBoolean("visitor", visitor).commit();
        Bundle params = new Bundle();
        params.putString("transNo", transNo);
        params.putString("accessKey", "key-" + transNo);
        params.putString("productName", "金币礼包");
        params.putString("productDes", "100金币");
        // price is in fen, so 1000 shows as 10.00 on the screen.
        params.putLong("price", price);
        params.putString("appId", "1001");
        params.putString("blance", "0");
        params.putString("vip", "1");
        params.putInt("level", 12);
        params.putString("party", "farm");
        params.putString("roleId", "r1");
        params.putString("roleName", "hero");
        params.putString("serverName", "s1");
        params.putString("extInfo", "");
        params.putBoolean("logOnOff", false);
        // All parameters travel as one bundle under payment_params.
        return new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("payment_params", params);
    }

    static PaymentActivity loaded(Intent intent) throws InterruptedException {
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        // Waiting on either condition keeps a screen that finishes on bad input from stalling the
        // wait.
        waitFor(() -> activity.mainLayout.getVisibility() == View.VISIBLE || activity.isFinishing());
        return activity;
    }

    private static String text(Activity activity, int id) {
        // Searching from the decor view covers every view in the window.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Bundle payInfo(Activity activity) {
        // pay_info is the bundle the screen puts on its result intent for its caller.
        return shadowOf(activity).getResultIntent().getBundleExtra("pay_info");
    }

    @Test
    public void paysTheOrderWithVcoin() throws Exception {
        // Credits 1500 fen. With a price of 1000 the balance covers the order, so the submit row
        // is visible.
        call("/test/credit?uid=u-pay&fen=1500");
        PaymentActivity activity = loaded(order("u-pay", false, "T-pay", 1000));
        assertEquals("金币礼包", text(activity, R.id.order_title));
        assertEquals("10.00", text(activity, R.id.order_price));
        assertEquals("15.00", text(activity, R.id.bbk_order_vcoin_balance_name));
        assertEquals(View.VISIBLE, activity.submitLayout.getVisibility());

        activity.findViewById(R.id.pay_submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("T-pay", payInfo(activity).getString("transNo"));
        assertEquals("9000", payInfo(activity).getString("result_code"));
        assertTrue(payInfo(activity).getBoolean("pay_result"));
        assertEquals("支付成功", payInfo(activity).getString("pay_msg"));
        assertEquals("paid", call("/test/order?orderNumber=T-pay"));
        // 1500 - 1000 leaves 500 fen.
        assertEquals("500", call("/test/credit?uid=u-pay&fen=0"));
    }

    @Test
    public void aVisitorIsOfferedTheUpgradeFirst() throws Exception {
        // Built without loaded, because a visitor gets the upgrade dialog first.
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class,
                order("u-visitor", true, "T-visitor", 1000)).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("升级帐号", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("继续支付", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work queued by the click has run before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Choosing the upgrade starts RegisterActivity but keeps the payment screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void choosesAVoucherAndTheRowsFollowIt() throws Exception {
        call("/test/credit?uid=u-ticket&fen=600");
        // Two vouchers of 300 and 500 fen are added on top of 600 fen of V-coin.
        call("/test/ticket?uid=u-ticket&code=TK3&fen=300");
        call("/test/ticket?uid=u-ticket&code=TK5&fen=500");
        PaymentActivity activity = loaded(order("u-ticket", false, "T-ticket", 1000));
        // The server's choice, the larger voucher: 600 + 500 cover 1000.
        assertEquals("5.00元", text(activity, R.id.bbk_order_vcoin_gift_state));
        assertEquals(View.VISIBLE, activity.submitLayout.getVisibility());

        activity.findViewById(R.id.bbk_vcoin_ticket_layout).performClick();
        // The voucher row starts the ticket list for a result, and the test builds that screen
        // from the recorded intent.
        Intent toTickets = shadowOf(activity).getNextStartedActivityForResult().intent;
        TicketActivity tickets = Robolectric.buildActivity(TicketActivity.class, toTickets).setup().get();
        ListView list = (ListView) tickets.findViewById(R.id.ticket_list);
        // The list has three rows. Each row is a Map whose title names it, so the 300 fen voucher
        // is found by its title.
        assertEquals(3, list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            if ("代金券3.00元".equals(((Map) list.getItemAtPosition(i)).get("title"))) {
                shadowOf(list).performItemClick(i);
            }
        }
        // Picking a row finishes the list at once and returns the order with the chosen voucher
        // code.
        assertTrue(tickets.isFinishing());
        OrderInfo chosen = shadowOf(tickets).getResultIntent().getParcelableExtra("orderInfo");
        assertEquals("TK3", chosen.getTicketCode());

        // Robolectric does not deliver the list's result, so it is handed back to the payment
        // screen by hand.
        shadowOf(activity).receiveResult(toTickets, shadowOf(tickets).getResultCode(),
                shadowOf(tickets).getResultIntent());
        assertEquals("3.00元", text(activity, R.id.bbk_order_vcoin_gift_state));
        // 600 + 300 no longer cover 1000: the recharge channels instead of V-coin pay.
        assertEquals(View.VISIBLE, activity.vcoinChoseLayout.getVisibility());
        assertEquals(View.GONE, activity.submitLayout.getVisibility());
    }

    @Test
    public void aVoucherAboveThePriceIsConfirmedThenPaysItAll() throws Exception {
        // Adds a 1200 fen voucher and no V-coin, so the voucher alone exceeds the 1000 fen price.
        call("/test/ticket?uid=u-big&code=TK12&fen=1200");
        PaymentActivity activity = loaded(order("u-big", false, "T-big", 1000));
        activity.findViewById(R.id.pay_submit).performClick();
        // A voucher worth more than the price asks for confirmation first, and nothing is paid
        // until the positive button is clicked.
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tip.isShowing());
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertEquals("9000", payInfo(activity).getString("result_code"));
        assertEquals("paid", call("/test/order?orderNumber=T-big"));
        // The voucher covered the whole price and no V-coin was credited, so the balance stays 0.
        assertEquals("0", call("/test/credit?uid=u-big&fen=0"));
    }

    @Test
    public void notEnoughVcoinOffersTheRechargeChannels() throws Exception {
        // No credit exists for this uid, so the balance is 0.00 and the recharge grid shows
        // instead of the submit row.
        PaymentActivity activity = loaded(order("u-poor", false, "T-poor", 1000));
        assertEquals("0.00", text(activity, R.id.bbk_order_vcoin_balance_name));
        assertEquals("不使用代金券", text(activity, R.id.bbk_order_vcoin_gift_state));
        assertEquals(View.GONE, activity.submitLayout.getVisibility());
        GridView grid = (GridView) activity.findViewById(R.id.GrilView);
        // The grid has six cells: five channel labels and an empty sixth, checked through the
        // rendered children.
        assertEquals(6, grid.getCount());
        String[] labels = {"支付宝", "银联", "财付通", "充值卡", "游戏卡", ""};
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(labels[i], text(grid.getChildAt(i), R.id.ItemText));
        }
        assertEquals(6, grid.getChildCount());
        // A cell the grid recycles for another position shows that position's pay type.
        View cell = grid.getAdapter().getView(0, null, grid);
        grid.getAdapter().getView(5, cell, grid);
        assertEquals("", text(cell, R.id.ItemText));
        assertFalse(cell.isEnabled());
        grid.getAdapter().getView(1, cell, grid);
        assertEquals("银联", text(cell, R.id.ItemText));
        assertTrue(cell.isEnabled());
        // Each channel's icon; one not in the list has the default icon.
        PaymentActivityController controller = new PaymentActivityController(activity);
        assertEquals(R.drawable.bbk_uppay, controller.getPayIconId("银联", R.drawable.bbk_card));
        assertEquals(R.drawable.bbk_card, controller.getPayIconId("积分", R.drawable.bbk_card));

        // Clicking Alipay starts RechargeChoiceActivity for a result, naming the channel. The
        // order carries the whole 1000 fen as still to pay, since the balance is 0.
        shadowOf(grid).performItemClick(0);
        Intent recharge = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RechargeChoiceActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("支付宝", recharge.getStringExtra("payment_type"));
        assertEquals(1000, ((OrderInfo) recharge.getParcelableExtra("orderInfo")).getRemainderBlance());
    }

    @Test
    public void aRefusedPaymentFailsWith3006AndVoidsTheOrder() throws Exception {
        call("/test/credit?uid=u-spent&fen=1000");
        PaymentActivity activity = loaded(order("u-spent", false, "T-spent", 1000));
        assertEquals(View.VISIBLE, activity.submitLayout.getVisibility());
        // Removing 400 fen after loading leaves 600, below the 1000 price the screen had already
        // seen as covered.
        call("/test/credit?uid=u-spent&fen=-400"); // spent elsewhere meanwhile

        activity.findViewById(R.id.pay_submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("3006", payInfo(activity).getString("result_code"));
        assertFalse(payInfo(activity).getBoolean("pay_result"));
        // The order's state is polled, and a failing call counts as not void yet, because the
        // order may turn void only after the screen has finished.
        waitFor(() -> {
            try {
                return "void".equals(call("/test/order?orderNumber=T-spent"));
            } catch (Exception e) {
                return false;
            }
        });
        // The refused payment takes nothing, so the balance stays at 600.
        assertEquals("600", call("/test/credit?uid=u-spent&fen=0"));
    }

    @Test
    public void badParametersEndWith1000() throws Exception {
        // Three invalid starts: no accessKey, a price of 0, and an empty uid in the preferences.
        Intent noKey = order("u-bad", false, "T-bad", 1000);
        noKey.getBundleExtra("payment_params").remove("accessKey");
        Intent noPrice = order("u-bad", false, "T-bad", 0);
        Intent notLoggedIn = order("", false, "T-bad", 1000);
        for (Intent intent : new Intent[] {noKey, noPrice, notLoggedIn}) {
            // Each screen is built directly rather than through loaded, since each one finishes
            // during setup.
            PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
            assertEquals("1000", payInfo(activity).getString("result_code"));
        }
    }

    @Test
    public void theBackKeyCancelsWith6001() throws Exception {
        PaymentActivity activity = loaded(order("u-back", false, "T-back", 1000));
        // The back key is sent through onKeyDown, not onBackPressed.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("6001", payInfo(activity).getString("result_code"));
        assertEquals("T-back", payInfo(activity).getString("transNo"));
        // Cancelling leaves the order open, whereas a refused payment voids it.
        assertEquals("open", call("/test/order?orderNumber=T-back"));
    }
}
