/*
 * Drives the proxy's login, pay, exit and role-data calls under Robolectric. Robolectric does not
 * run a started activity itself, so each screen the proxy opens is built from its captured intent,
 * and that screen's result is handed back by hand. Listener and callback answers are appended to
 * calls as short strings, so each test checks the whole sequence of answers in order. A successful
 * login stores the user it received, and the pay test uses that user's openid. The pay tests chain
 * the game activity, the pay screen and the payment screen, and results travel back along the same
 * chain.
 */
package com.torberio.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.elnetro.farmwar.vivo.StandIns.waitFor;
import static com.elnetro.farmwar.vivo.StandIns.call;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.elnetro.farmwar.vivo.R;
import com.evmerel.payment.PaymentActivity;
import com.vivo.account.base.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The game logs in, pays, exits and hands over role data through the proxy, as its native code calls it. */
@RunWith(RobolectricTestRunner.class)
public class GameProxyTest {
    /**
     * Shared by every listener and callback of one test; JUnit creates a new instance per test, so
     * it starts empty each time.
     */
    private final List<String> calls = new ArrayList<String>();


    /**
     * setup() takes the game activity through create, start and resume, so it can start screens
     * for result.
     */
    private com.elnetro.farmwar.sy4399.Test startGame() {
        return Robolectric.buildActivity(com.elnetro.farmwar.sy4399.Test.class).setup().get();
    }

    /**
     * Set by loginListener on success; payFromTheGame reads its openid to credit the account.
     */
    private XMUser user;

    private final XMUserListener loginListener = new XMUserListener() {
        public void onLoginSuccess(XMUser user) {
            GameProxyTest.this.user = user;
            // Records the openid's length and whether the token is empty rather than their values,
            // so the expected string stays fixed whatever the service issues.
            calls.add("logged in " + user.getName() + " " + user.getChannel() + " " + user.getProductCode() + " "
                    + user.getOpenid().length() + " " + user.getAuthtoken().isEmpty());
        }

        public void onLoginFailed(String reason) {
            calls.add("not logged in " + reason);
        }
    };

    /** The game logs in: the login screen opens for result 0 from the game activity. */
    private LoginActivity login(com.elnetro.farmwar.sy4399.Test game) {
        GameProxy.getInstance().login(game, loginListener);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(game).getNextStartedActivityForResult();
        // The proxy has to start the login screen for result with request code 0; any other code
        // fails here.
        assertEquals(0, started.requestCode);
        // The login screen is built from the captured intent, so it sees exactly the extras the
        // proxy put in.
        return Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
    }

    /** What the login screen finished with goes back to the game activity, as Android hands it. */
    private static void finishLogin(com.elnetro.farmwar.sy4399.Test game, LoginActivity screen) {
        ShadowActivity shadow = Shadows.shadowOf(screen);
        // receiveResult calls the game's onActivityResult with the login screen's intent, result
        // code and data, as Android would once that screen finishes.
        Shadows.shadowOf(game).receiveResult(screen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** The game logs in as a new account, typed into the login screen. */
    private void logIn(com.elnetro.farmwar.sy4399.Test game, String account) throws Exception {
        // Registers the account with password secret7 first, so the login typed below can succeed.
        call("/test/accounts/add?account=" + account + "&pwd=secret7");
        final LoginActivity screen = login(game);
        ((EditText) screen.findViewById(R.id.account_num_input)).setText(account);
        ((EditText) screen.findViewById(R.id.account_password_input)).setText("secret7");
        screen.findViewById(R.id.account_login).performClick();
        // The screen finishes only after the click's work completes, so the test waits for
        // isFinishing before handing back its result.
        waitFor(() -> screen.isFinishing());
        finishLogin(game, screen);
    }

    @Test
    public void loginHandsTheUserToTheGame() throws Exception {
        logIn(startGame(), "farmer7");
        // Expected: name farmer7, then the channel and product code as shown, a 32-character
        // openid and a non-empty token.
        assertEquals(java.util.Arrays.asList("logged in farmer7 vivo farmwar_vivo 32 false"), calls);
    }

    @Test
    public void aCancelledLoginFailsTheGamesLogin() {
        com.elnetro.farmwar.sy4399.Test game = startGame();
        LoginActivity screen = login(game);
        // The left title button leaves the screen without logging in; the game's listener then
        // gets onLoginFailed with the reason fail.
        screen.findViewById(R.id.titleLeftBtn).performClick();
        finishLogin(game, screen);
        assertEquals(java.util.Arrays.asList("not logged in fail"), calls);
    }

    private final XMPayCallback payCallback = new XMPayCallback() {
        public void onSuccess(String msg) {
            calls.add("paid " + msg);
        }

        public void onFail(String msg) {
            calls.add("not paid " + msg);
        }
    };

    /** The game pays; the pay screen it opens creates the order at the order service. */
    private XinMeiPayActivity pay(com.elnetro.farmwar.sy4399.Test game, long price) {
        // Arguments are the product name, the price, 2, and the callback info cb-1, which later
        // reaches the payment as productDes.
        GameProxy.getInstance().pay(game, "金币", price, 2, "cb-1", payCallback);
        return Robolectric.buildActivity(XinMeiPayActivity.class,
                Shadows.shadowOf(game).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Logged in with V-coin enough, the game pays through the order service and the payment screen. */
    @Test
    public void payFromTheGame() throws Exception {
        com.elnetro.farmwar.sy4399.Test game = startGame();
        logIn(game, "payer7");
        // Credits 500 fen to the account logged in above, found by its openid, before paying.
        call("/test/credit?fen=500&uid=" + user.getOpenid());
        final XinMeiPayActivity screen = pay(game, 150);
        // The pay screen starts the payment screen only after the order is created, so the test
        // waits for the start request; peek leaves it queued for the get below.
        waitFor(() -> Shadows.shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent request = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        final PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, request).setup().get();
        // Waits until the payment screen shows its credits layout before submitting.
        waitFor(() -> payment.findViewById(R.id.creditsmain_layout).getVisibility() == View.VISIBLE);
        payment.findViewById(R.id.pay_submit).performClick();
        waitFor(payment::isFinishing);
        ShadowActivity result = Shadows.shadowOf(payment);
        // Passes the payment screen's result to the pay screen, which answers the game's callback
        // with success and finishes itself.
        Shadows.shadowOf(screen).receiveResult(request, result.getResultCode(), result.getResultIntent());
        assertEquals("paid success", calls.get(calls.size() - 1));
        assertTrue(screen.isFinishing());
    }

    /** The payment screen ends with no result, so Android hands back no data: the game hears of a cancel. */
    @Test
    public void aPaymentScreenEndedWithoutDataCancelsThePayment() throws InterruptedException {
        final XinMeiPayActivity screen = pay(startGame(), 150);
        waitFor(() -> Shadows.shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent request = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        // RESULT_CANCELED with null data, as when the payment screen closes without setting a
        // result; the callback gets onFail with cancle.
        Shadows.shadowOf(screen).receiveResult(request, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(java.util.Arrays.asList("not paid cancle"), calls);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void roleDataReachesTheNextPayment() throws InterruptedException {
        com.elnetro.farmwar.sy4399.Test game = startGame();
        // Role data as JSON; the fields checked below come from balance, vip, roleLevel,
        // partyName, roleName, roleId and zoneName.
        GameProxy.getInstance().setExtData(game, "{\"balance\":\"30\",\"vip\":\"2\",\"roleLevel\":12,"
                + "\"partyName\":\"农庄\",\"roleName\":\"阿牛\",\"roleId\":\"r7\",\"zoneName\":\"一区\","
                + "\"zoneId\":\"1\",\"_id\":\"u7\"}");
        final XinMeiPayActivity screen = pay(game, 150);
        waitFor(() -> Shadows.shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult payment = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        // The payment screen is started with request code 1.
        assertEquals(1, payment.requestCode);
        Bundle params = payment.intent.getBundleExtra("payment_params");
        // Price 150 with the argument 2 gives 150 × 2 = 300 in the payment parameters.
        assertEquals(300L, params.getLong("price"));
        assertEquals("金币", params.getString("productName"));
        assertEquals("cb-1", params.getString("productDes"));
        assertEquals("farmwar", params.getString("appId"));
        // The transaction number and access key come from the order service, so only their
        // presence is checked.
        assertTrue(params.getString("transNo").length() > 0 && params.getString("accessKey").length() > 0);
        // roleLevel arrives as level, partyName as party, zoneName as serverName and balance under
        // the key blance.
        assertEquals("阿牛 r7 12 农庄 一区 30 2", params.getString("roleName") + " " + params.getString("roleId") + " "
                + params.getInt("level") + " " + params.getString("party") + " " + params.getString("serverName")
                + " " + params.getString("blance") + " " + params.getString("vip"));
    }

    @Test
    public void aRefusedOrderFailsThePaymentAndClosesThePayScreen() throws InterruptedException {
        // Price 0 makes the order service refuse the order; its message goes to onFail, and the
        // pay screen finishes without starting the payment screen.
        final XinMeiPayActivity screen = pay(startGame(), 0);
        waitFor(() -> !calls.isEmpty());
        assertEquals(java.util.Arrays.asList("not paid 金额或数量无效"), calls);
        assertTrue(screen.isFinishing());
        assertEquals(null, Shadows.shadowOf(screen).getNextStartedActivityForResult());
    }

    /** The game asks from its GL thread; each button of the dialog answers the game's callback. */
    @Test
    public void exitAsksAndEachButtonAnswersTheGame() throws InterruptedException {
        final com.elnetro.farmwar.sy4399.Test game = startGame();
        final XMExitCallback callback = new XMExitCallback() {
            public void onExit() {
                calls.add("exit");
            }

            public void onNo3rdExiterProvide() {
                calls.add("game exits itself");
            }
        };
        // One round per button: the positive one should answer onExit, the negative one
        // onNo3rdExiterProvide.
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            // The previous dialog is kept so that the wait below sees only a dialog shown after
            // this round's exit call, not the one from the round before.
            final android.app.Dialog before = ShadowAlertDialog.getLatestDialog();
            // exit is called from the game's GL thread, as the native code calls it; the dialog
            // appears only later, hence the wait.
            game.runOnGLThread(() -> GameProxy.getInstance().exit(game, callback));
            waitFor(() -> ShadowAlertDialog.getLatestDialog() != before);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("确定退出游戏吗？", Shadows.shadowOf(dialog).getMessage());
            dialog.getButton(button).performClick();
            // Runs the main-looper work the click posted before the next round or the final check.
            ShadowLooper.idleMainLooper();
        }
        assertEquals(java.util.Arrays.asList("exit", "game exits itself"), calls);
    }
}
