/*
 * Tests the registration flow. It covers opening RegisterActivity from the login screen, the
 * protocol screen RegisterProtocolActivity, input checks, errors returned by the service and the
 * no-network dialog. Robolectric only records activities started for a result and does not launch
 * them. Each test takes the recorded intent with getNextStartedActivityForResult, builds the
 * target activity from it and later passes the result back with receiveResult. Steps that depend
 * on the network are awaited with waitFor. The endpoint reached by call either seeds an existing
 * account or makes protocol loads fail.
 */
package com.vivo.account.base.activity;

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
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elnetro.farmwar.vivo.R;
import com.vivo.account.base.accounts.BBKAccountManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {


    /** Opens the register screen from the login screen's account_registe, as the user does. */
    private static RegisterActivity openFrom(LoginActivity login) {
        // The click only records the start request. Nothing is launched until the intent is built
        // into an activity below.
        login.findViewById(R.id.account_registe).performClick();
        IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // Request code 0 is the code LoginActivity used for registration. receiveResult later maps
        // the result back to that code.
        assertEquals(0, started.requestCode);
        return Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
    }

    private static void fill(RegisterActivity activity, String email, String pwd, boolean agreed) {
        ((EditText) activity.findViewById(R.id.email_input)).setText(email);
        ((EditText) activity.findViewById(R.id.account_password_input)).setText(pwd);
        ((CheckBox) activity.findViewById(R.id.read_protocol_checkbox)).setChecked(agreed);
        // Every call to fill ends with a click on register, so each call is a full submit attempt.
        activity.findViewById(R.id.register_btn).performClick();
    }

    @Test
    public void registersByEmailAndTheLoginScreenLogsTheNewAccountIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity activity = openFrom(login);
        fill(activity, "newfarmer@farm.example", "secret11", true);
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("newfarmer@farm.example", result.getStringExtra("account"));
        // The service creates the openid, so the test checks only that one is present.
        assertTrue(new JSONObject(result.getStringExtra("LoginResult")).getString("openid").length() > 0);

        // The shadow matches this intent to the one recorded when registration was started. It
        // then passes the result to LoginActivity's onActivityResult with request code 0.
        shadowOf(login).receiveResult(new Intent(login, RegisterActivity.class), Activity.RESULT_OK, result);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // After a successful registration, the login screen stores the new account and finishes
        // with RESULT_OK.
        assertEquals("newfarmer@farm.example", new BBKAccountManager(login).getAccountNum());
        // The saved new account signs in with the service on the next start.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No fields are filled for this start. Finishing with RESULT_OK shows that the saved
        // account signs in with the service.
        waitFor(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    @Test
    public void protocolScreenLoadsTheTextAndAgreeTicksTheBox() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.findViewById(R.id.read_protocol_textview).performClick();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 1 marks the protocol screen, which keeps its result apart from the register
        // flow's code 0.
        assertEquals(1, started.requestCode);
        RegisterProtocolActivity protocol = Robolectric.buildActivity(RegisterProtocolActivity.class, started.intent)
                .setup().get();
        WebView web = protocol.findViewById(R.id.protocol_content);
        // The protocol text arrives asynchronously, so the test waits until loadDataWithBaseURL
        // has been called.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("用户注册协议"));
        // The agree button stays disabled until the page reports that drawing is complete.
        assertFalse(protocol.findViewById(R.id.agree_btn).isEnabled());
        // The page engine reports progress once it has drawn the page.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertTrue(protocol.findViewById(R.id.agree_btn).isEnabled());
        protocol.findViewById(R.id.agree_btn).performClick();
        assertTrue(protocol.isFinishing());

        // The result carries only the protocol screen's result code, and no data. Receiving it
        // ticks the agreement checkbox.
        shadowOf(activity).receiveResult(started.intent, shadowOf(protocol).getResultCode(), null);
        assertTrue(((CheckBox) activity.findViewById(R.id.read_protocol_checkbox)).isChecked());
    }

    @Test
    public void failedProtocolLoadShowsRetryAndRetryLoadsIt() throws Exception {
        call("/test/accounts/failRegpro?times=2"); // the load and its one reconnect
        RegisterProtocolActivity protocol = Robolectric.buildActivity(RegisterProtocolActivity.class).setup().get();
        View retry = protocol.findViewById(R.id.retry_btn);
        WebView web = protocol.findViewById(R.id.protocol_content);
        // Both attempts fail, so the screen stops trying and shows the retry button.
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        // A null value shows that no page data was loaded while the attempts were failing.
        assertNull(shadowOf(web).getLastLoadDataWithBaseURL());
        retry.performClick();
        // The retry button hides itself as soon as it is clicked, before the new load finishes.
        assertEquals(View.GONE, retry.getVisibility());
        // The failure count is used up, so this load succeeds and the protocol text appears.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("用户注册协议"));
    }

    @Test
    public void formatErrorsAndUntickedProtocolSendNothing() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText email = activity.findViewById(R.id.email_input);
        EditText pwd = activity.findViewById(R.id.account_password_input);
        // Both fields are invalid in one submit, so both EditTexts get their error together.
        fill(activity, "farmer@farm", "abc", true);
        assertEquals(activity.getString(R.string.vivo_email_format_wrong), String.valueOf(email.getError()));
        assertEquals(activity.getString(R.string.vivo_password_formatless_wrong), String.valueOf(pwd.getError()));
        fill(activity, "farmer@farm.example", "pass word", true);
        // A space inside the password triggers a different error from the one set above.
        assertEquals(activity.getString(R.string.vivo_password_format_wrong), String.valueOf(pwd.getError()));
        // The input is valid but the box is unticked, so the error is a toast, not a field error.
        fill(activity, "farmer@farm.example", "secret12", false);
        assertEquals(activity.getString(R.string.vivo_agree_protocol_error), ShadowToast.getTextOfLatestToast());
        // -1 shows that no dialog was opened, so the submit stopped before the network step.
        assertEquals(-1, activity.mDialogId);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void takenEmailShowsTheServiceMessageAndStays() throws Exception {
        // Seeds this address so that the service refuses to register it again.
        call("/test/accounts/add?account=taken@farm.example&pwd=secret13");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fill(activity, "taken@farm.example", "secret14", true);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The expected text is the service's own message for an existing account.
        assertEquals("帐号已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noNetworkDialogClearsItsIdWhenDismissed() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the submit open the no-network dialog, with id 100.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        fill(activity, "farmer@farm.example", "secret15", true);
        assertEquals(100, activity.mDialogId);
        // Robolectric's showDialog calls only onCreateDialog(int); the platform calls this one.
        activity.onCreateDialog(100, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the dismiss handling, which sets mDialogId back to -1.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(-1, activity.mDialogId);
    }
}
