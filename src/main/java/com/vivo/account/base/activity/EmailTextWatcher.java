/*
 * Re-checks the registration email field after every edit by calling CheckFormatUtil.checkEmail
 * with false as the last argument; the before-change and on-change callbacks do nothing.
 */
package com.vivo.account.base.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.vivo.account.base.Utils.CheckFormatUtil;

final class EmailTextWatcher implements TextWatcher {
    private RegisterActivity registerActivity = null;

    EmailTextWatcher(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs once the text has changed, so the check sees the new content; EmailFocusListener
        // runs the same check with true when the field loses focus.
        CheckFormatUtil.checkEmail(registerActivity.mContext, registerActivity.mEmailInput, false);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
