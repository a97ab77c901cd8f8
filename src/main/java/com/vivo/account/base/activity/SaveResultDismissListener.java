/*
 * When its dialog is dismissed, returns the trimmed email and password to the caller as the extras
 * 'account' and 'pwd' with result code 1, then closes the registration screen.
 */
package com.vivo.account.base.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class SaveResultDismissListener implements DialogInterface.OnDismissListener {
    private RegisterActivity registerActivity = null;

    SaveResultDismissListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The fields are read again at dismissal, so the caller gets what they hold at that
        // moment, not the values stored by the submit click.
        String email = registerActivity.mEmailInput.getEditableText().toString().trim();
        String password = registerActivity.mPasswordInput.getEditableText().toString().trim();
        registerActivity.mIntent = new Intent();
        registerActivity.mIntent.putExtra("account", email);
        registerActivity.mIntent.putExtra("pwd", password);
        // Result code 1 replaces any result set earlier, so finish delivers this intent.
        registerActivity.setResult(1, registerActivity.mIntent);
        registerActivity.dismissDialogSafely(-1);
        registerActivity.finish();
    }
}
