/*
 * Re-checks the registration password after every edit through
 * CheckFormatUtil.checkRegisterPassword with false as the last argument; the other two TextWatcher
 * callbacks are empty.
 */
package com.vivo.account.base.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.vivo.account.base.Utils.CheckFormatUtil;

final class PasswordTextWatcher implements TextWatcher {
    private RegisterActivity registerActivity = null;

    PasswordTextWatcher(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs once the text has changed, so the check sees the new content; PasswordFocusListener
        // repeats it with true when the field loses focus.
        CheckFormatUtil.checkRegisterPassword(registerActivity.mContext, registerActivity.mPasswordInput, false);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
