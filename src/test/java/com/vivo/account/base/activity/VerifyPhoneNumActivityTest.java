/*
 * Tests VerifyPhoneNumActivity, which receives an account and password in its start intent. The
 * get-code button starts disabled while a countdown runs, and advancing the main looper clock lets
 * the countdown finish. A code read from the test endpoint then completes registration. A wrong
 * code shows the service's message and starts the countdown again.
 */
package com.vivo.account.base.activity;

import static com.elnetro.farmwar.vivo.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.elnetro.farmwar.vivo.StandIns.call;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.elnetro.farmwar.vivo.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneNumActivityTest {

    private static VerifyPhoneNumActivity start(String phone) {
        // The activity reads the phone number from the "account" extra and the password from the
        // "pwd" extra.
        Intent intent = new Intent().putExtra("account", phone).putExtra("pwd", "secret21");
        return Robolectric.buildActivity(VerifyPhoneNumActivity.class, intent).setup().get();
    }

    private static void enterCode(VerifyPhoneNumActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.phone_num_verify_input)).setText(code);
        activity.findViewById(R.id.titleRightBtn).performClick();
    }

    @Test
    public void asksForACodeAndRegistersTheNumberWithIt() throws Exception {
        VerifyPhoneNumActivity activity = start("13800138001");
        Button getCode = activity.findViewById(R.id.get_verify_code);
        // The button is disabled right after start because a countdown is already running.
        assertFalse(getCode.isEnabled());
        // Moving the main looper clock forward 61 seconds runs every countdown message due in that
        // time. After that, the button shows its idle label.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.vivo_get_verify_code), getCode.getText().toString());
        getCode.performClick();
        // Waits for the activity's code-sent toast, which appears only after the service has
        // answered the request.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Sending a code starts a new countdown, so the button is disabled again.
        assertFalse(getCode.isEnabled());

        String code;
        // Gets the code the service issued for this number, so the test can enter the code a user
        // would receive.
        code = call("/test/accounts/code?account=13800138001");
        enterCode(activity, code);
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject result = new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("LoginResult"));
        assertEquals("13800138001", result.getString("name"));
    }

    @Test
    public void wrongCodeShowsTheMessageAndCountsDownAgain() throws Exception {
        VerifyPhoneNumActivity activity = start("13800138002");
        Button getCode = activity.findViewById(R.id.get_verify_code);
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(getCode.isEnabled());
        // This code was never issued, so the service rejects it.
        enterCode(activity, "1234567");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // One second of looper time lets the first tick of the restarted countdown run, which
        // disables the button and shows the countdown text.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
        assertFalse(activity.isFinishing());
    }
}
