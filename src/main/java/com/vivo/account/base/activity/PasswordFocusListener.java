/*
 * Checks the registration password once the field loses focus, by calling
 * CheckFormatUtil.checkRegisterPassword with true; gaining focus does nothing, and
 * PasswordTextWatcher runs the same check with false.
 */
package com.vivo.account.base.activity;

import android.view.View;

import com.vivo.account.base.Utils.CheckFormatUtil;

final class PasswordFocusListener implements View.OnFocusChangeListener {
    private RegisterActivity registerActivity = null;

    PasswordFocusListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            CheckFormatUtil.checkRegisterPassword(registerActivity.mContext, registerActivity.mPasswordInput, true);
        }
    }
}
