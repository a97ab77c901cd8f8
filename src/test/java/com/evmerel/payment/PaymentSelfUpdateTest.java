/*
 * Tests the self-update check on a loaded payment screen. checkForUpdate loads the screen, reads
 * its private controller by reflection and calls detectSelfUpdate. Each test then follows the
 * dialogs that appear. Updates are offered through call on /test/update, and a download lands
 * under /sdcard/.BBKPayment/. withdrawTheUpdate removes both after every test, so the next test
 * starts with no offered update and no file.
 */
package com.evmerel.payment;

import static com.elnetro.farmwar.vivo.StandIns.call;
import static com.elnetro.farmwar.vivo.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.elnetro.farmwar.vivo.R;
import com.evmerel.payment.util.UtilTool;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The payment module's self-update, reached through detectSelfUpdate on a started payment screen's
 * controller (nothing in the app calls it yet).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentSelfUpdateTest {

    private static final String APP = "com.elnetro.farmwar.vivo";

    private PaymentActivity screen;

    private PaymentActivityController checkForUpdate() throws Exception {
        screen = PaymentActivityTest.loaded(PaymentActivityTest.order("u-update", false, "T-update", 1000));
        // The controller field is private, so reflection reads it from the screen.
        java.lang.reflect.Field field = PaymentActivity.class.getDeclaredField("controller");
        field.setAccessible(true);
        PaymentActivityController controller = (PaymentActivityController) field.get(screen);
        // minPayAmounts is static. Setting it to null before the check means the amounts read
        // afterwards come from this check and not from an earlier test.
        java.lang.reflect.Field amounts = PaymentActivityController.class.getDeclaredField("minPayAmounts");
        amounts.setAccessible(true);
        amounts.set(null, null);
        controller.detectSelfUpdate();
        return controller;
    }

    /** Waits for a shown dialog that holds the view id. */
    private static Dialog dialogWith(int id) throws InterruptedException {
        // Several dialogs appear in turn, so the wait requires that the latest one is showing and
        // holds the id.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    @After
    public void withdrawTheUpdate() throws Exception {
        // Calling with only the app name withdraws the offer for later tests.
        call("/test/update?appName=" + APP);
        UtilTool.delete(new File("/sdcard/.BBKPayment/"));
    }

    @Test
    public void noUpdateGoesOnToTheMinimumAmounts() throws Exception {
        checkForUpdate();
        // With nothing offered, the only dialog is the check's progress dialog, and it closes.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // unionpay's minimum is 100 fen: a price of 50 fen is refused, 500 goes through.
        assertFalse(PaymentActivityController.detectMinPayAmount(2, 50));
        // A price of 500 is above unionpay's minimum, so this check passes.
        assertTrue(PaymentActivityController.detectMinPayAmount(2, 500));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Offers version 2 at level 1. Its later button reads 以后再说, so the user may defer.
        call("/test/update?appName=" + APP + "&verCode=2&level=1&description=%E4%BF%AE%E5%A4%8D%E6%94%AF%E4%BB%98");
        checkForUpdate();
        Dialog update = dialogWith(R.id.update_now);
        assertEquals("修复支付", ((TextView) update.findViewById(com.evmerel.payment.util.ResourceUtil.getId(screen, "message"))).getText().toString());
        assertTrue(((TextView) update.findViewById(R.id.file_length)).getText().toString().endsWith("KB"));
        assertEquals("以后再说", ((Button) update.findViewById(R.id.update_later)).getText().toString());

        update.findViewById(R.id.update_now).performClick();
        Dialog install = dialogWith(R.id.install_now);
        assertFalse(update.isShowing());
        // The first dialog, though hidden, keeps its final progress text of 100%.
        assertEquals("100%", ((TextView) update.findViewById(R.id.progress_amount)).getText().toString());
        // The file name joins the app name and the offered version code, here _2.
        File apk = new File("/sdcard/.BBKPayment/" + APP + "_2.apk");
        assertTrue(apk.length() >= 8192);

        install.findViewById(R.id.install_now).performClick();
        // Installing hands the file to the system installer through ACTION_VIEW with the APK MIME
        // type, and the payment screen stays open.
        Intent installer = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(apk.getPath(), installer.getData().getPath());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aRefusedForcedUpdateEndsThePaymentWith6000() throws Exception {
        // Level 3 turns the later button into 退出, and pressing it ends the payment with result
        // code 6000.
        call("/test/update?appName=" + APP + "&verCode=2&level=3&description=x");
        checkForUpdate();
        Dialog update = dialogWith(R.id.update_now);
        Button exit = update.findViewById(R.id.update_later);
        assertEquals("退出", exit.getText().toString());

        exit.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals("6000", shadowOf(screen).getResultIntent().getBundleExtra("pay_info").getString("result_code"));
    }
}
