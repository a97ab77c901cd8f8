/*
 * On leaving the new-password field, validates its trimmed text, shows the result on that field
 * and refreshes the submit button. It passes true to validatePassword, where
 * NewPasswordTextWatcher passes false for the same text.
 */
package com.vivo.account.base.activity;

import android.view.View;

final class NewPasswordFocusListener implements View.OnFocusChangeListener {
    private SetPassWordActivity setPassWordActivity;

    NewPasswordFocusListener(SetPassWordActivity activity) {
        setPassWordActivity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            setPassWordActivity.mNewPassword = setPassWordActivity.mNewPasswordInput.getEditableText().toString().trim();
            setPassWordActivity.mNewPasswordState = SetPassWordActivity.validatePassword(setPassWordActivity, true, setPassWordActivity.mNewPassword);
            SetPassWordActivity.applyPasswordError(setPassWordActivity, setPassWordActivity.mNewPasswordState, setPassWordActivity.mNewPasswordInput);
            SetPassWordActivity.updateSubmitButton(setPassWordActivity);
        }
    }
}
