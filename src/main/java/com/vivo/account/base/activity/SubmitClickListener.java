package com.vivo.account.base.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

/**
 * Reads and trims both fields, stores them with result code 1 so a later finish returns them, then
 * checks the fields and sends the registration through commitAccountInfo.
 */
final class SubmitClickListener implements View.OnClickListener {
    private RegisterActivity registerActivity = null;

    SubmitClickListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public final void onClick(View v) {
        registerActivity.mAccount = registerActivity.mEmailInput.getEditableText().toString().trim();
        registerActivity.mPassword = registerActivity.mPasswordInput.getEditableText().toString().trim();
        // Logs the email only; the password is kept out of the log.
        Log.d("RegisterActivity", "mEmail=" + registerActivity.mAccount);
        registerActivity.mIntent = new Intent();
        registerActivity.mIntent.putExtra("account", registerActivity.mAccount);
        registerActivity.mIntent.putExtra("pwd", registerActivity.mPassword);
        registerActivity.setResult(1, registerActivity.mIntent);
        RegisterActivity.commitAccountInfo(registerActivity, 0);
    }
}
