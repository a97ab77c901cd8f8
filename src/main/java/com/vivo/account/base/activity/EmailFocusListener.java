package com.vivo.account.base.activity;

import android.view.View;

import com.vivo.account.base.Utils.CheckFormatUtil;

/**
 * Checks the email only when the field loses focus, after storing its trimmed text in mAccount.
 */
final class EmailFocusListener implements View.OnFocusChangeListener {
    private RegisterActivity registerActivity = null;

    EmailFocusListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            registerActivity.mAccount = registerActivity.mEmailInput.getEditableText().toString().trim();
            // The last argument is true here and false in the text watcher, so the blur check and
            // the per-keystroke check are told apart.
            CheckFormatUtil.checkEmail(registerActivity.mContext, registerActivity.mEmailInput, true);
        }
    }
}
