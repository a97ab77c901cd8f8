/*
 * Drives the recharge screen and the result detection screen for the UnionPay, Tenpay and Alipay
 * channels. A test builds RechargeChoiceActivity with an order and a channel label, and waits for
 * what it starts: the UnionPay screen or a pay dialog. It then marks the recharge order paid
 * through payInChannel, or leaves it unpaid. Any activity result is handed back by hand, and the
 * test follows the detection screen to its title, text and result. Orders get nanoTime-based
 * numbers and user ids so tests do not share server state. A channel that needs an installed
 * plugin is first registered with the shadow package manager.
 */
package com.evmerel.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.elnetro.farmwar.vivo.StandIns.waitFor;
import static com.elnetro.farmwar.vivo.StandIns.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.elnetro.farmwar.vivo.R;
import com.evmerel.payment.model.OrderInfo;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharging V-coin through UnionPay, Tenpay and Alipay, and detecting the result, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private final Context app = RuntimeEnvironment.getApplication();


    /** The user pays the recharge order in the channel's own screens (a test-only call). */
    private static void payInChannel(RechargeChoiceActivity recharge) throws Exception {
        // Uses the recharge order number the screen holds, so callers run this only after the
        // channel has been started.
        assertEquals("paid", call("/test/payRecharge?order=" + recharge.orderInfo.getRechargeOrderNumber()));
    }

    private void installed(String packageName) {
        // After this, the shadow package manager reports the package as installed. The plugin test
        // below runs without it and gets an install failure.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private OrderInfo order(long price) {
        OrderInfo order = new OrderInfo();
        // nanoTime keeps transaction numbers and user ids distinct across tests, so their balances
        // and orders do not mix.
        order.setTransNo("T" + System.nanoTime());
        order.setUserId("u8-" + System.nanoTime());
        order.setAppId("farmwar");
        order.setPrice(price);
        order.setTicketCode("");
        order.setUseMode("00");
        order.setVisitor("0");
        // The whole price is left to pay, as for a user with no V-coin.
        order.setRemainderBlance(price);
        return order;
    }

    /** The recharge screen as PaymentActivity starts it for a channel (request code 15). */
    private RechargeChoiceActivity recharge(int channel, long price) {
        // The channel is given as a string resource, and payment_type carries its label text.
        Intent intent = new Intent(app, RechargeChoiceActivity.class).putExtra("orderInfo", order(price))
                .putExtra("payment_type", app.getString(channel)).putExtra("test", 11);
        return Robolectric.buildActivity(RechargeChoiceActivity.class, intent).setup().get();
    }

    private static Intent started(Activity from, Class<?> cls) throws InterruptedException {
        // The start may come after the screen is built, so the helper waits until one is queued,
        // then takes it and checks its class.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The result screen a channel's success leads to; its result goes on to the payment screen. */
    private static DetectPayResultActivity detect(Activity from) throws InterruptedException {
        Intent intent = started(from, DetectPayResultActivity.class);
        // The detection screen must forward its result to whatever started the recharge screen,
        // and the recharge screen has finished once it starts detection.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertTrue(from.isFinishing());
        return Robolectric.buildActivity(DetectPayResultActivity.class, intent).setup().get();
    }

    private static AlertDialog payDialog(AlertDialog previous) throws InterruptedException {
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // Only a new, showing dialog whose positive button reads 付款 counts, so the dialog
            // passed as previous is not taken again.
            return d != null && d != previous && d.isShowing() && d.getButton(DialogInterface.BUTTON_POSITIVE) != null
                    && "付款".contentEquals(d.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static PayActivity unionPayScreen(Intent intent) {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0).performClick();
        return pay;
    }

    private static String result(DetectPayResultActivity detect) {
        // Confirming returns RESULT_OK for both outcomes tested here, so success or failure is
        // read from the pay_result string inside the pay_result bundle.
        detect.confirmButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(detect).getResultCode());
        return shadowOf(detect).getResultIntent().getBundleExtra("pay_result").getString("pay_result");
    }

    /** The game's order as PaymentActivity gets it, for a logged-in user with some V-coin. */
    private Intent gameOrder(String uid, String transNo, long price, long balance) throws Exception {
        // Logs uid in and credits balance fen. accessKey, appId and the product fields all get
        // 1001, and only transNo varies.
        app.getSharedPreferences("VivoBaseAccount", Context.MODE_PRIVATE).edit()
                .putString("mainopenid", uid).putBoolean("visitor", false).commit();
        call("/test/credit?uid=" + uid + "&fen=" + balance);
        Bundle params = new Bundle();
        for (String key : new String[] {"transNo", "accessKey", "appId", "productName", "productDes"}) {
            params.putString(key, key.equals("transNo") ? transNo : "1001");
        }
        params.putString("blance", "0");
        params.putLong("price", price);
        return new Intent(app, PaymentActivity.class).putExtra("payment_params", params);
    }

    @Test
    public void unionPayRechargeFromThePaymentScreenPaysTheOrder() throws Exception {
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class,
                gameOrder("u8-uppay", "T8-uppay", 1000, 300)).setup().get();
        waitFor(() -> payment.mainLayout.getVisibility() == View.VISIBLE);
        shadowOf((GridView) payment.findViewById(R.id.GrilView)).performItemClick(1);
        ShadowActivity.IntentForResult request = shadowOf(payment).getNextStartedActivityForResult();
        // The payment screen starts the recharge with mRechargeResult as its request code.
        assertEquals(RechargeChoiceActivity.mRechargeResult, request.requestCode);
        shadowOf(payment).clearNextStartedActivities();
        RechargeChoiceActivity recharge = Robolectric.buildActivity(RechargeChoiceActivity.class, request.intent)
                .setup().get();
        // A 1000 fen price minus a 300 fen balance leaves 700, shown as 7.00 to recharge.
        assertEquals("7.00", recharge.amountEditText.getText().toString());
        Intent uppay = started(recharge, PayActivity.class);
        payInChannel(recharge);
        PayActivity pay = unionPayScreen(uppay);
        waitFor(pay::isFinishing);
        // The UnionPay result is handed back to the recharge screen by hand, and the recharge
        // screen then starts detection.
        shadowOf(recharge).receiveResult(uppay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        DetectPayResultActivity detect = detect(recharge);
        waitFor(() -> "充值成功".contentEquals(detect.titleView.getText()));
        // Detection reports the 7.00 recharge and the 10.00 payment. The 300 + 700 fen were all
        // spent, leaving 0.00.
        assertEquals("已充值7.00元，本次购买支付10.00元", detect.contentView.getText().toString());
        assertEquals("V币余额：0.00元", detect.balanceView.getText().toString());
        assertEquals("success", result(detect));
        // the result screen's answer is forwarded to the payment screen as the recharge request's
        shadowOf(payment).receiveResult(request.intent, shadowOf(detect).getResultCode(), shadowOf(detect).getResultIntent());
        // Given the success, the payment screen finishes with result code 9000.
        assertTrue(payment.isFinishing());
        Bundle payInfo = shadowOf(payment).getResultIntent().getBundleExtra("pay_info");
        assertEquals("9000", payInfo.getString("result_code"));
        assertEquals("paid", call("/test/order?orderNumber=T8-uppay"));
    }

    @Test
    public void tenpayRechargeGoesOnToDetectTheResult() throws Exception {
        installed("com.tenpay.android.service");
        RechargeChoiceActivity recharge = recharge(R.string.bbk_tencent, 2000);
        // Tenpay shows a pay dialog rather than a screen, and the recharge order is marked paid
        // before its positive button is pressed.
        AlertDialog dialog = payDialog(null);
        payInChannel(recharge);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DetectPayResultActivity detect = detect(recharge);
        waitFor(() -> "充值成功".contentEquals(detect.titleView.getText()));
    }

    @Test
    public void alipayCancelledThenAPresetAmountTooSmallContinuesToRecharge() throws Exception {
        installed("com.alipay.android.app");
        // A 10000 fen order, whose recharge opens a pay dialog on its own.
        RechargeChoiceActivity recharge = recharge(R.string.bbk_alipay, 10000);
        AlertDialog first = payDialog(null);
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> "用户中途取消支付宝支付操作".equals(ShadowToast.getTextOfLatestToast()));
        // After the cancel toast, the test waits for startedAutoPay to clear before picking an
        // amount itself.
        waitFor(() -> !recharge.startedAutoPay);
        recharge.findViewById(R.id.widget50).performClick();
        // The preset button sets the amount to 50, in yuan.
        assertEquals("50", recharge.amountEditText.getText().toString());
        recharge.findViewById(R.id.submit_game_card).performClick();
        AlertDialog second = payDialog(first);
        payInChannel(recharge);
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DetectPayResultActivity detect = detect(recharge);
        // 50.00 yuan recharged against a 100.00 yuan price leaves 50.00 still to pay, so detection
        // reports 余额不足.
        waitFor(() -> "余额不足".contentEquals(detect.titleView.getText()));
        assertEquals("已充值50.00元，还需50.00元才能完成购买", detect.contentView.getText().toString());
        assertEquals("继续充值", detect.retryButton.getText().toString());
        // Retrying restarts the recharge screen with retry set and 5000 fen still to pay, with the
        // result forwarded on.
        detect.retryButton.performClick();
        Intent again = started(detect, RechargeChoiceActivity.class);
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertTrue(again.getBooleanExtra("retry", false));
        assertEquals(5000, ((OrderInfo) again.getParcelableExtra("orderInfo")).getRemainderBlance());
    }

    @Test
    public void aChannelPluginThatCannotBeCopiedFailsToInstall() throws Exception {
        // Alipay's plugin is not installed, and the app holds no copy of it to install.
        RechargeChoiceActivity recharge = recharge(R.string.bbk_alipay, 1000);
        waitFor(() -> "支付控件安装失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failure shows only as a toast, and the screen stays open.
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void unpaidOrFailingChannelsKeepTheRechargeScreenAndBackReturnsToPayment() throws Exception {
        RechargeChoiceActivity recharge = recharge(R.string.bbk_uppay, 1000);
        Intent uppay = started(recharge, PayActivity.class);
        PayActivity pay = unionPayScreen(uppay);
        waitFor(pay::isFinishing);
        // Without payInChannel the recharge order is unpaid, so UnionPay returns fail.
        assertEquals("fail", shadowOf(pay).getResultIntent().getStringExtra("pay_result"));
        shadowOf(recharge).receiveResult(uppay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        // A failed channel keeps the recharge screen open and starts no detection.
        assertFalse(recharge.isFinishing());
        assertNull(shadowOf(recharge).peekNextStartedActivity());
        recharge.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back returns mRechargeResult, the request code the payment screen used.
        assertEquals(RechargeChoiceActivity.mRechargeResult, shadowOf(recharge).getResultCode());
        assertTrue(recharge.isFinishing());

        installed("com.tenpay.android.service");
        RechargeChoiceActivity tenpay = recharge(R.string.bbk_tencent, 2000);
        // Paying the Tenpay dialog without marking the order paid gives 支付已取消 and keeps the screen
        // open.
        payDialog(null).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(tenpay.isFinishing());
        // An amount of 0 is rejected on submit with 充值金额无效. Waiting for startedAutoPay to clear
        // keeps the click from landing during the automatic start.
        tenpay.amountEditText.setText("0");
        waitFor(() -> !tenpay.startedAutoPay);
        tenpay.findViewById(R.id.submit_game_card).performClick();
        waitFor(() -> "充值金额无效".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anUnpaidRechargeTimesOutAndSaysItFailed() throws Exception {
        RechargeChoiceActivity recharge = recharge(R.string.bbk_uppay, 1000);
        started(recharge, PayActivity.class);
        Intent intent = new Intent(app, DetectPayResultActivity.class).putExtra("orderInfo", recharge.orderInfo);
        DetectPayResultActivity detect = Robolectric.buildActivity(DetectPayResultActivity.class, intent).setup().get();
        // Setting pollStage and a one-second countdownSeconds right after setup lets the
        // unconfirmed outcome arrive within the test's wait.
        detect.pollStage = 3;
        detect.countdownSeconds = 1;
        waitFor(() -> "暂未确认充值结果".contentEquals(detect.titleView.getText()));
        // An unconfirmed result offers no retry and returns fail.
        assertEquals(View.GONE, detect.retryButton.getVisibility());
        assertEquals("fail", result(detect));
    }

    @Test
    public void aFailedRechargeSaysWhyAndRetryReturnsToTheChannel() throws Exception {
        OrderInfo order = order(1000);
        // Payment type 3 with a recharge order number the service does not know.
        order.setPaymentType(3);
        order.setRechargeOrderNumber("R-unknown");
        Intent intent = new Intent(app, DetectPayResultActivity.class).putExtra("orderInfo", order);
        DetectPayResultActivity detect = Robolectric.buildActivity(DetectPayResultActivity.class, intent).setup().get();
        waitFor(() -> "充值失败".contentEquals(detect.titleView.getText()));
        assertEquals("充值订单不存在,请重新充值", detect.contentView.getText().toString());
        detect.retryButton.performClick();
        Intent again = started(detect, RechargeChoiceActivity.class);
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        // Retry returns to the channel of payment type 3, which is the Tenpay label.
        assertEquals(app.getString(R.string.bbk_tencent), again.getStringExtra("payment_type"));

        // Started without an order, the screen finds none and says so.
        DetectPayResultActivity none = Robolectric.buildActivity(DetectPayResultActivity.class,
                new Intent(app, DetectPayResultActivity.class)).setup().get();
        waitFor(() -> "充值失败".contentEquals(none.titleView.getText()));
        // With no order extra, the screen also ends in 充值失败 and returns fail.
        assertEquals("fail", result(none));
    }
}
