/*
 * Exercises LoginActivity under Robolectric the way a user would. Tests seed accounts through the
 * endpoint reached by call, start the activity, fill the account and password fields, click a
 * button and then use waitFor until the activity finishes or a toast appears. Outcomes are read
 * from three places: the result intent, where "LoginResult" holds a JSON string; the
 * "VivoBaseAccount" shared preferences; and a Recorder registered as an account-change listener.
 * Two tests depend on an account saved during one start being used by a later start in the same
 * test.
 */
package com.vivo.account.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.elnetro.farmwar.vivo.StandIns.waitFor;
import static com.elnetro.farmwar.vivo.StandIns.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.elnetro.farmwar.vivo.R;
import com.vivo.account.base.accounts.BBKAccountManager;
import com.vivo.account.base.accounts.OnVivoAccountChangedListener;
import com.vivo.account.base.accounts.VivoAccountManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Stores each listener callback as one string, in the order the callbacks arrive, so
     * assertEquals can check both the arguments and the sequence. For example, a login appends
     * "login <name> <openid> <authtoken>".
     */
    static class Recorder implements OnVivoAccountChangedListener {
        final List<String> calls = new ArrayList<String>();

        public void onAccountLogin(String name, String openid, String authtoken) {
            calls.add("login " + name + " " + openid + " " + authtoken);
        }

        public void onAccountRemove(boolean success) {
            calls.add("remove " + success);
        }
    }


    /** Adds an account to the stand-in account service through its test-only endpoint. */
    private static void addAccount(String account, String pwd) throws Exception {
        // The account and password go into the query string as given, with no URL encoding.
        call("/test/accounts/add?account=" + account + "&pwd=" + pwd);
    }

    private static LoginActivity start(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so findViewById
        // works on the returned instance.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void typeAndClick(LoginActivity activity, String account, String pwd, int button) {
        ((EditText) activity.findViewById(R.id.account_num_input)).setText(account);
        ((EditText) activity.findViewById(R.id.account_password_input)).setText(pwd);
        // The click handler runs on the test thread, but the work it starts ends later, so callers
        // follow it with waitFor.
        activity.findViewById(button).performClick();
    }

    private static SharedPreferences prefs() {
        // Opens the same preferences file the login flow writes. The keys checked in these tests
        // (accountNum, mainopenid, visitor, password) are read from it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("VivoBaseAccount", Context.MODE_PRIVATE);
    }

    @Test
    public void logsInWithAccountAndPassword() throws Exception {
        addAccount("farmer01", "secret01");
        LoginActivity activity = start(new Intent());
        Recorder recorder = new Recorder();
        // The recorder is registered before the click so it sees the login callback. It is removed
        // after the activity finishes so it does not stay on the manager that getInstance returns.
        VivoAccountManager.getInstance(activity).registeListener(recorder);
        typeAndClick(activity, "farmer01", "secret01", R.id.account_login);
        // waitFor blocks until isFinishing becomes true, which means the login flow has called
        // finish on the activity.
        waitFor(activity::isFinishing);
        VivoAccountManager.getInstance(activity).unRegistListener(recorder);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject result = new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("LoginResult"));
        assertEquals("farmer01", result.getString("name"));
        // The service generates the openid and authtoken, so the expected callback string is built
        // from the returned JSON rather than from fixed values.
        assertEquals("login farmer01 " + result.getString("openid") + " " + result.getString("authtoken"),
                recorder.calls.get(0));
        assertEquals("farmer01", prefs().getString("accountNum", null));
        assertEquals(result.getString("openid"), prefs().getString("mainopenid", null));
        // The default here is true, so the assertion also fails if the visitor key was never
        // written.
        assertFalse(prefs().getBoolean("visitor", true));
        // No e-mail and no password protection: the user is asked to bind an e-mail.
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // This account has no bound e-mail and no password protection, so exactly one notification
        // is expected.
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void savedAccountLogsInByItself() throws Exception {
        addAccount("saved@farm.example", "secret02");
        // The account is saved before the activity starts, so the login screen signs in by itself
        // without any click.
        new BBKAccountManager(RuntimeEnvironment.getApplication()).saveAccount("saved@farm.example", "secret02");
        LoginActivity activity = start(new Intent());
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("saved@farm.example",
                new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("LoginResult")).getString("name"));

        // Asked to switch accounts, the saved one is only filled in.
        LoginActivity switching = start(new Intent().putExtra("switchAccount", true));
        // With the switchAccount extra set, the saved credentials are only placed in the fields.
        // The password field holds the saved value and no login is started.
        assertEquals("secret02", ((EditText) switching.findViewById(R.id.account_password_input)).getText().toString());
        assertFalse(switching.isFinishing());
    }

    @Test
    public void visitorLogsIn() throws Exception {
        LoginActivity activity = start(new Intent());
        // The visitor button needs no typed account. The service assigns a name, which is then
        // compared with the stored accountNum.
        activity.findViewById(R.id.account_tempLogin).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String name = new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("LoginResult")).getString("name");
        // The default here is false, so the assertion passes only if visitor was written as true.
        assertTrue(prefs().getBoolean("visitor", false));
        assertEquals(name, prefs().getString("accountNum", null));

        // The visitor account is saved: the next start logs in with it.
        LoginActivity again = start(new Intent());
        // No click happens here. The start finishes with RESULT_OK because the visitor credentials
        // were saved by the previous login.
        waitFor(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    @Test
    public void accountManagersKeepAndRemoveTheAccount() {
        Context context = RuntimeEnvironment.getApplication();
        BBKAccountManager accounts = new BBKAccountManager(context);
        accounts.saveAccount("farmer03", "secret03");
        // After saveAccount, isLogin reports true straight away, with no network call involved.
        assertTrue(accounts.isLogin());
        assertEquals("secret03", accounts.getPassword());
        // getPassword returns the plain password, but the stored "password" value differs from it,
        // so the preference holds a transformed form.
        assertNotEquals("secret03", prefs().getString("password", null));

        VivoAccountManager manager = new VivoAccountManager(context);
        Recorder told = new Recorder();
        Recorder gone = new Recorder();
        manager.registeListener(told);
        manager.registeListener(gone);
        // Two listeners are registered and one is removed, which checks that unRegistListener
        // removes only the listener it is given.
        manager.unRegistListener(gone);
        manager.removeAccount();
        // List.of requires exactly one entry, so a missing or repeated remove callback fails the
        // test.
        assertEquals(List.of("remove true"), told.calls);
        assertTrue(gone.calls.isEmpty());
        // Removing the account through VivoAccountManager also makes BBKAccountManager report
        // logged out.
        assertFalse(accounts.isLogin());
    }

    @Test
    public void wrongPasswordShowsTheServiceMessageAndStays() throws Exception {
        addAccount("farmer04", "secret04");
        LoginActivity activity = start(new Intent());
        typeAndClick(activity, "farmer04", "wrong-pwd", R.id.account_login);
        // Robolectric resets toast state between tests, so a null value means no toast has been
        // shown yet in this test.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The expected text is the message returned by the service, not a string resource.
        assertEquals("帐号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The default "" makes a missing key and an empty value both pass: no account was saved.
        assertEquals("", prefs().getString("accountNum", ""));
    }

    @Test
    public void emptyFieldOrNoNetworkSendsNothing() {
        LoginActivity activity = start(new Intent());
        // A password of a single space is treated as empty, so the check is more than a
        // zero-length test.
        typeAndClick(activity, "farmer05", " ", R.id.account_login);
        assertEquals(activity.getString(R.string.vivo_account_loginempty_wrong), ShadowToast.getTextOfLatestToast());
        // -1 means no dialog is open, so no request reached the network step.
        assertEquals(-1, activity.currentDialogId);

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        typeAndClick(activity, "farmer05", "secret05", R.id.account_login);
        // The title asserted below identifies 100 as the dialog id used for the no-network case.
        assertEquals(100, activity.currentDialogId);
        // Robolectric's showDialog calls only onCreateDialog(int); the platform calls the
        // onCreateDialog(int, Bundle) that LoginActivity overrides.
        activity.onCreateDialog(100, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.vivo_net_work_not_connect_title), shadowOf(dialog).getTitle());
        // Clicking the negative button dismisses the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the dismiss handling run, and that handling sets
        // currentDialogId back to -1.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(-1, activity.currentDialogId);
    }
}
