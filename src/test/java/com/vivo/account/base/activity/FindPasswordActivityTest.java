/*
 * Walks the find-password flow from the login screen under Robolectric. The account is checked, a
 * chooser offers e-mail or security questions, a correct answer leads to the set-password screen,
 * and results travel back screen by screen into the login fields. Accounts are added beforehand
 * with a fixed old password and optional question and answer pairs. Dialogs are found by polling
 * for the newest showing alert dialog while skipping progress dialogs, and each screen a click
 * starts is built from its captured intent. The account and new-password input rules and the
 * service's refusals are checked too.
 */
package com.vivo.account.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;
import static com.elnetro.farmwar.vivo.StandIns.waitFor;
import static com.elnetro.farmwar.vivo.StandIns.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnetro.farmwar.vivo.R;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Config installs PlatformDialogs for every test here, so managed dialogs go through the
 * activity's own onCreateDialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FindPasswordActivityTest.PlatformDialogs.class)
public class FindPasswordActivityTest {

    /** Managed dialogs as the platform runs them: showDialog(id, args) reaches onCreateDialog(id, args). */
    @Implements(Activity.class)
    public static class PlatformDialogs extends ShadowActivity {
        @Implementation
        protected boolean showDialog(int id, Bundle args) {
            // @Direct calls Activity's real method body instead of this shadow, so the call does
            // not loop back here.
            return reflector(Platform.class, realActivity).showDialog(id, args);
        }

        @Implementation
        protected void dismissDialog(int id) {
            // Dismissal goes to the real activity too, so it acts on the dialogs the real
            // showDialog created.
            reflector(Platform.class, realActivity).dismissDialog(id);
        }

        @ForType(Activity.class)
        interface Platform {
            @Direct
            boolean showDialog(int id, Bundle args);

            @Direct
            void dismissDialog(int id);
        }
    }


    /** Adds an account (and its security questions) through the stand-in's test-only endpoint. */
    private static void addAccount(String account, String... questionsAndAnswers) throws Exception {
        // Every added account gets the password old-pwd1; the question test replaces it with a new
        // one.
        StringBuilder query = new StringBuilder("account=" + account + "&pwd=old-pwd1");
        // Arguments come as question and answer pairs and must be even in count, since i + 1 is
        // read each step; i = 0 gives question1 and answer1, and i = 2 gives question2 and
        // answer2.
        for (int i = 0; i < questionsAndAnswers.length; i += 2) {
            // Values are URL-encoded as UTF-8 because the questions and answers hold non-ASCII
            // text.
            query.append("&question").append(i / 2 + 1).append('=').append(URLEncoder.encode(questionsAndAnswers[i], StandardCharsets.UTF_8))
                    .append("&answer").append(i / 2 + 1).append('=').append(URLEncoder.encode(questionsAndAnswers[i + 1], StandardCharsets.UTF_8));
        }
        call("/test/accounts/add?" + query);
    }

    /** The next alert dialog shown after previous (the loading dialog aside). */
    private static AlertDialog nextDialog(Dialog previous) throws InterruptedException {
        waitFor(() -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            // A ProgressDialog is also an AlertDialog, so it is excluded; requiring a different,
            // showing dialog keeps the previous one from being returned again, and a null previous
            // accepts the first one.
            return latest != null && latest != previous && !(latest instanceof ProgressDialog) && latest.isShowing();
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Types the account on the find-password screen and goes on. */
    private static void next(FindPasswordActivity find, String account) {
        ((EditText) find.findViewById(R.id.account_num_input)).setText(account);
        // The click sends the account check, and its answer comes later, so callers wait for a
        // dialog or toast.
        find.findViewById(R.id.next_step).performClick();
    }

    /** The screen the activity started last. */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started screen is built
        // once.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void returnResult(Activity from, Activity to) {
        // The result is handed over only once the screen has finished, as Android does.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Picks "by question" in the chooser: the question dialog. */
    private static AlertDialog questionDialog(FindPasswordActivity find, String account) throws InterruptedException {
        next(find, account);
        AlertDialog chooser = nextDialog(null);
        // Item 0 must be the by-question entry; clicking it opens the question dialog.
        assertEquals(find.getString(R.string.vivo_from_question), chooser.getListView().getItemAtPosition(0));
        shadowOf(chooser).clickOnItem(0);
        return nextDialog(chooser);
    }

    private static AlertDialog click(AlertDialog dialog, int button) throws InterruptedException {
        // The button is found by view id, then the looper is idled so the click's changes are
        // shown; the newest dialog is returned, which may be rebuilt with an error or the next
        // question.
        dialog.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void findsPasswordByEmail() throws Exception {
        // The account is an e-mail address, and the chooser below offers that single way.
        addAccount("lost@farm.example");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.account_findpassword).performClick();
        FindPasswordActivity find = started(login, FindPasswordActivity.class);

        next(find, "lost@farm.example");
        AlertDialog chooser = nextDialog(null);
        assertEquals(1, chooser.getListView().getCount());
        shadowOf(chooser).clickOnItem(0);
        AlertDialog sent = nextDialog(chooser);
        // The confirmation message names the address the mail went to.
        assertEquals(String.format(find.getString(R.string.vivo_send_email_success), "lost@farm.example"),
                shadowOf(sent).getMessage());
        sent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming finishes the find screen, whose result fills the login screen's account
        // field.
        returnResult(find, login);
        assertEquals("lost@farm.example", text(login.findViewById(R.id.account_num_input)));
    }

    @Test
    public void findsPasswordByQuestionSetsANewOneAndLogsIn() throws Exception {
        addAccount("farmer21", "你的家乡", "江南");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.account_findpassword).performClick();
        FindPasswordActivity find = started(login, FindPasswordActivity.class);

        AlertDialog question = questionDialog(find, "farmer21");
        // The label is the question label, the question number, a colon and the question text.
        assertEquals(find.getString(R.string.vivo_question_lable) + "1:你的家乡", text(question.findViewById(R.id.dialog_into_label)));
        ((EditText) question.findViewById(R.id.dialog_input)).setText("江南");
        click(question, R.id.btn_ok);
        // A correct answer starts the set-password screen.
        SetPassWordActivity set = started(find, SetPassWordActivity.class);

        ((EditText) set.findViewById(R.id.new_password_input)).setText("new-pwd21");
        ((EditText) set.findViewById(R.id.confirm_password_input)).setText("new-pwd21");
        // Matching passwords of valid form enable the submit button.
        assertTrue(set.findViewById(R.id.titleRightBtn).isEnabled());
        set.findViewById(R.id.titleRightBtn).performClick();
        waitFor(set::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // Results go back in order, set-password to find-password, then find-password to login,
        // which fills both fields.
        returnResult(set, find);
        returnResult(find, login);
        assertEquals("farmer21", text(login.findViewById(R.id.account_num_input)));
        assertEquals("new-pwd21", text(login.findViewById(R.id.account_password_input)));
        login.findViewById(R.id.account_login).performClick();
        waitFor(login::isFinishing);
        // Logging in with new-pwd21 succeeds, so the password really changed.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void wrongOrEmptyAnswerIsToldAndNextMovesThroughTheQuestions() throws Exception {
        addAccount("farmer22", "你的家乡", "江南", "你的小学", "希望小学");
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        AlertDialog question = questionDialog(find, "farmer22");
        // The error label starts hidden.
        assertEquals(View.GONE, question.findViewById(R.id.dialog_error_label).getVisibility());

        // An empty answer shows the empty-answer error in the dialog returned after the click.
        AlertDialog empty = click(question, R.id.btn_ok);
        assertEquals(find.getString(R.string.vivo_answer_empty_wrong), text(empty.findViewById(R.id.dialog_error_label)));
        ((EditText) empty.findViewById(R.id.dialog_input)).setText("北方");
        AlertDialog wrong = click(empty, R.id.btn_ok);
        assertEquals(find.getString(R.string.vivo_answer_wrong), text(wrong.findViewById(R.id.dialog_error_label)));
        // A wrong answer starts no screen.
        assertNull(shadowOf(find).getNextStartedActivity());

        // The neutral button moves to the next question and hides the error again; from the second
        // of the two questions it goes back to the first.
        AlertDialog second = click(wrong, R.id.btn_neutral);
        assertEquals(find.getString(R.string.vivo_question_lable) + "2:你的小学", text(second.findViewById(R.id.dialog_into_label)));
        assertEquals(View.GONE, second.findViewById(R.id.dialog_error_label).getVisibility());
        AlertDialog first = click(second, R.id.btn_neutral);
        assertEquals(find.getString(R.string.vivo_question_lable) + "1:你的家乡", text(first.findViewById(R.id.dialog_into_label)));
    }

    @Test
    public void unknownAccountGetsTheServiceMessage() throws Exception {
        // The account comes prefilled from the intent's account extra, so next is clicked without
        // typing.
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class,
                new Intent().putExtra("account", "nobody23")).setup().get();
        find.findViewById(R.id.next_step).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the service's own message.
        assertEquals("帐号不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(find.isFinishing());

        // An account with neither e-mail nor questions: the service says why, no chooser.
        addAccount("farmer23");
        // Resetting the toast lets the wait below see only the next message.
        ShadowToast.reset();
        next(find, "farmer23");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该帐号未绑定邮箱和密保，无法找回密码", ShadowToast.getTextOfLatestToast());
        // currentDialogId stays -1, so no dialog was opened.
        assertEquals(-1, find.currentDialogId);

        // Too short: the field says so and nothing is sent.
        next(find, "ab");
        // A two-letter account fails the format rule on the field itself.
        assertEquals(find.getString(R.string.vivo_account_num_formatless_wrong),
                ((EditText) find.findViewById(R.id.account_num_input)).getError().toString());
        assertEquals(-1, find.currentDialogId);
    }

    @Test
    public void newPasswordRules() {
        // The uuid names no pending reset; the test never submits, so only the input rules are
        // checked.
        SetPassWordActivity set = Robolectric.buildActivity(SetPassWordActivity.class,
                new Intent().putExtra("uuid", "no-such-uuid")).setup().get();
        EditText pwd = (EditText) set.findViewById(R.id.new_password_input);
        EditText confirm = (EditText) set.findViewById(R.id.confirm_password_input);
        View submit = set.findViewById(R.id.titleRightBtn);

        // Empty or short input is told when the field is left, not while typing.
        pwd.requestFocus();
        // While the field has focus, typing short text shows no error.
        pwd.setText("abc");
        assertNull(pwd.getError());
        confirm.requestFocus();
        assertEquals(set.getString(R.string.vivo_password_formatless_wrong), pwd.getError().toString());
        pwd.requestFocus();
        pwd.setText("");
        confirm.requestFocus();
        assertEquals(set.getString(R.string.vivo_password_empty_wrong), pwd.getError().toString());
        // Once focus has left, later text changes are checked at once: 17 letters get the too-long
        // error.
        pwd.setText("abcdefghijklmnopq");
        assertEquals(set.getString(R.string.vivo_password_formatmore_wrong), pwd.getError().toString());
        // The space is not an allowed character; that error's string resource is looked up by
        // name.
        pwd.setText("abc def12");
        assertEquals(set.getString(set.getResources().getIdentifier("vivo_password_format_character_wrong", "string",
                set.getPackageName())), pwd.getError().toString());

        pwd.setText("secret12");
        assertNull(pwd.getError());
        // A differing confirmation shows its error on the confirmation field and keeps submit
        // disabled.
        confirm.setText("secret13");
        assertEquals(set.getString(R.string.vivo_password_confirm_wrong), confirm.getError().toString());
        assertFalse(submit.isEnabled());
        confirm.setText("secret12");
        assertNull(confirm.getError());
        assertTrue(submit.isEnabled());
        // Changing the password to secret1 breaks the match with secret12 and disables submit
        // again.
        pwd.setText("secret1");
        assertFalse(submit.isEnabled());
    }
}
