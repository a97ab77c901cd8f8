/*
 * Drives the phone card and game card screens under Robolectric. Each test either reaches a card
 * screen by clicking the grid of a loaded payment screen, or starts the screen directly with an
 * order built here. It then picks an amount, types the card and submits. After that it reads
 * either the started detection intent or the screen's result. Cards and balances live behind call:
 * /test/card registers a valid card, and /test/credit with fen=0 reads a user's V-coin in fen.
 * Each test therefore uses its own uid.
 */
package com.evmerel.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.elnetro.farmwar.vivo.StandIns.waitFor;
import static com.elnetro.farmwar.vivo.StandIns.call;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.elnetro.farmwar.vivo.R;
import com.evmerel.payment.model.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The phone card and game card screens as PaymentActivity starts them (request code 4), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {


    /** The order as PaymentActivity hands it on, for user uid. */
    private static Intent orderIntent(Class<?> screen, String uid) {
        // Builds the order without the payment screen. Its transaction number is derived from uid,
        // so card-u5 gives T-card-u5, which the back test later reads from the result.
        OrderInfo order = new OrderInfo();
        order.setTransNo("T-" + uid);
        order.setPrice(3000);
        order.setUserId(uid);
        order.setAppId("app1");
        order.setSignature("key1");
        // The component is named by package and class name, so no Context is needed. The order
        // travels under orderInfo, the same key the screens return it under.
        return new Intent().setClassName("com.elnetro.farmwar.vivo", screen.getName()).putExtra("orderInfo", order);
    }

    private static <T extends CardActivity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume and makes the window visible, so views can be
        // clicked right after this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The payment screen of uid, without V-coin, and the card screen its grid item starts. */
    private static <T extends CardActivity> T fromPaymentScreen(Class<T> screen, String uid, int item) throws Exception {
        // The payment screen is loaded for a 1000 fen order. No credit is added for this uid, so
        // the grid of recharge channels is shown and an item click starts a card screen.
        PaymentActivity payment = PaymentActivityTest.loaded(PaymentActivityTest.order(uid, false, "T-" + uid, 1000));
        shadowOf((GridView) payment.findViewById(R.id.GrilView)).performItemClick(item);
        // Robolectric only records the start, so the test checks its request code 4 and target
        // class, then builds the card screen from the recorded intent itself.
        ShadowActivity.IntentForResult request = shadowOf(payment).getNextStartedActivityForResult();
        assertEquals(4, request.requestCode);
        assertEquals(screen.getName(), request.intent.getComponent().getClassName());
        return start(screen, request.intent);
    }

    /** Picks the amount from the list, types the card and submits, as the user does. */
    private static void fill(CardActivity card, int amountItem, String number, String pwd) {
        // Clicking the amount field opens a list dialog, and amountItem is a position in that
        // list. Here item 2 gives 50元 on CardActivity and item 3 gives 30元 on JCardActivity.
        card.findViewById(R.id.sp_game_card_amount).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(amountItem);
        ((EditText) card.findViewById(R.id.card_number)).setText(number);
        ((EditText) card.findViewById(R.id.card_passwd)).setText(pwd);
        // Callers wait afterwards, either for the screen to finish or for a toast, before checking
        // the outcome.
        card.findViewById(R.id.submit_game_card).performClick();
    }

    private static String text(CardActivity card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void phoneCardGoesOnToResultDetection() throws Exception {
        // Registers a phone card of type 100002 worth 5000 fen. The fill below must type exactly
        // this number and password for the card to be accepted.
        call("/test/card?cardType=100002&cardNumber=111122223333444&cardPasswd=5555666677778888999&fen=5000");
        CardActivity card = fromPaymentScreen(CardActivity.class, "card-u1", 3);
        // Choosing the order_by_lt tab sets the length and service tips checked next.
        card.findViewById(R.id.order_by_lt).performClick();
        assertEquals("卡号15位，密码19位", text(card, R.id.bbk_card_len_tip));
        assertEquals("充值卡问题请咨询10010", text(card, R.id.bbk_card_cs_tip));
        fill(card, 2, "111122223333444", "5555666677778888999");
        assertEquals("50元", text(card, R.id.sp_game_card_amount));
        waitFor(card::isFinishing);

        Intent detect = shadowOf(card).getNextStartedActivity();
        assertEquals(DetectPayResultActivity.class.getName(), detect.getComponent().getClassName());
        // The detection screen's result goes back to the payment screen that started this one.
        assertTrue((detect.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        // The order the detection screen receives carries payment type 4, the card's 5000 as the
        // recharge amount and the card type, both as strings.
        OrderInfo order = detect.getParcelableExtra("orderInfo");
        assertEquals(4, order.getPaymentType());
        assertEquals("5000", order.getRechargeOrderAmount());
        assertEquals("100002", order.getCard_type());
        // The card's value went to the user's V-coin, which then paid the order of 1000.
        DetectPayResultActivity result = Robolectric.buildActivity(DetectPayResultActivity.class, detect).setup().get();
        // The user started with no V-coin, so the 5000 fen card credit less the 1000 fen order
        // leaves 4000.
        waitFor(() -> "充值成功".contentEquals(result.titleView.getText()));
        assertEquals("4000", call("/test/credit?uid=card-u1&fen=0"));
        assertEquals("paid", call("/test/order?orderNumber=T-card-u1"));
    }

    @Test
    public void gameCardPaysThroughJCardPay() throws Exception {
        call("/test/card?cardType=100004&cardNumber=1234123412341234&cardPasswd=9876987698769876&fen=3000");
        // Grid item 4 starts JCardActivity, a CardActivity subtype, so the helpers here work on it
        // unchanged.
        JCardActivity card = fromPaymentScreen(JCardActivity.class, "card-u2", 4);
        assertEquals("游戏卡充值", text(card, R.id.title));
        // The game card screen hides the order_by_yd tab.
        assertEquals(View.GONE, card.findViewById(R.id.order_by_yd).getVisibility());
        assertEquals("卡号16位，密码16位", text(card, R.id.bbk_card_len_tip));
        fill(card, 3, "1234123412341234", "9876987698769876");
        assertEquals("30元", text(card, R.id.sp_game_card_amount));
        waitFor(card::isFinishing);

        OrderInfo order = shadowOf(card).getNextStartedActivity().getParcelableExtra("orderInfo");
        // Payment type 5 marks a game card. No detection screen is built in this test, so the
        // card's 3000 fen stay as V-coin.
        assertEquals(5, order.getPaymentType());
        assertEquals("3000", call("/test/credit?uid=card-u2&fen=0"));
    }

    @Test
    public void fieldsAreCheckedInTurnAndSubmitWaitsASecond() throws Exception {
        // Started directly, so no card is registered for this uid.
        CardActivity card = start(CardActivity.class, orderIntent(CardActivity.class, "card-u3"));
        EditText number = card.findViewById(R.id.card_number);
        // Typing into the amount field, rather than picking from the list, lets an empty string
        // test the no-amount case.
        EditText amount = card.findViewById(R.id.sp_game_card_amount);
        EditText pwd = card.findViewById(R.id.card_passwd);
        // Each row holds amount, number, password and the expected toast. Together they show the
        // order of checks: amount, number present, password present, a 17-digit number, then an
        // 18-digit password. Each check fails only once the earlier ones pass.
        String[][] steps = {
                { "", "", "", "请选择面额" },
                { "10元", "", "", "请输入卡号" },
                { "10元", "12345678901234567", "", "请输入密码" },
                { "10元", "1234567890123456", "123456789012345678", "卡号应为17位" },
                { "10元", "12345678901234567", "12345678901234567", "密码应为18位" } };
        for (String[] step : steps) {
            // A submit blocks further submits through the submitting flag, so each step waits for
            // it to clear before clicking.
            waitFor(() -> !card.submitting);
            amount.setText(step[0]);
            number.setText(step[1]);
            pwd.setText(step[2]);
            card.findViewById(R.id.submit_game_card).performClick();
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // The number shows in groups of four; the check counts its digits only.
        assertEquals("1234 5678 9012 3456 7", number.getText().toString());
        // A second click within the second does nothing.
        pwd.setText("");
        card.findViewById(R.id.submit_game_card).performClick();
        assertEquals("密码应为18位", ShadowToast.getTextOfLatestToast());
        assertFalse(card.isFinishing());
    }

    @Test
    public void refusedCardShowsWhyAndStays() throws Exception {
        CardActivity card = start(CardActivity.class, orderIntent(CardActivity.class, "card-u4"));
        // A 17-digit number and an 18-digit password pass every local check, so the refusal comes
        // from the card request: no card is registered for card-u4.
        fill(card, 0, "12345678901234567", "123456789012345678");
        waitFor(() -> "卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(card.isFinishing());
        assertNull(shadowOf(card).getNextStartedActivity());
        // A refused card credits nothing, so the balance stays 0.
        assertEquals("0", call("/test/credit?uid=card-u4&fen=0"));
    }

    @Test
    public void backReturnsTheOrderWithCode4() {
        CardActivity card = start(CardActivity.class, orderIntent(CardActivity.class, "card-u5"));
        // The title's back button and the system back below both finish with result code 4, the
        // request code the payment screen used, and return the order the screen was given.
        card.findViewById(R.id.title_back).performClick();
        assertTrue(card.isFinishing());
        assertEquals(4, shadowOf(card).getResultCode());
        assertEquals("T-card-u5", ((OrderInfo) shadowOf(card).getResultIntent().getParcelableExtra("orderInfo")).getTransNo());

        CardActivity other = start(CardActivity.class, orderIntent(CardActivity.class, "card-u6"));
        other.onBackPressed();
        assertTrue(other.isFinishing());
        assertEquals(4, shadowOf(other).getResultCode());
        assertEquals("T-card-u6", ((OrderInfo) shadowOf(other).getResultIntent().getParcelableExtra("orderInfo")).getTransNo());
    }
}
