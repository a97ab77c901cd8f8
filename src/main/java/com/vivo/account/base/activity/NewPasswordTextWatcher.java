/*
 * Revalidates the new password after each edit. Because the confirmation is checked against it, it
 * also rechecks the confirm field, then refreshes the submit button.
 */
package com.vivo.account.base.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class NewPasswordTextWatcher implements TextWatcher {
    private SetPassWordActivity setPassWordActivity;

    NewPasswordTextWatcher(SetPassWordActivity activity) {
        setPassWordActivity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        setPassWordActivity.mNewPassword = setPassWordActivity.mNewPasswordInput.getEditableText().toString()
                .trim();
        // Passes false here, unlike the true passed by NewPasswordFocusListener on focus loss.
        setPassWordActivity.mNewPasswordState = SetPassWordActivity.validatePassword(setPassWordActivity, false, setPassWordActivity.mNewPassword);
        SetPassWordActivity.applyPasswordError(setPassWordActivity, setPassWordActivity.mNewPasswordState, setPassWordActivity.mNewPasswordInput);
        setPassWordActivity.mConfirmPassword = setPassWordActivity.mConfirmPasswordInput.getEditableText()
                .toString().trim();
        // The confirm field is rechecked only when it holds text. Typing a new password before
        // filling in the confirmation therefore leaves that field alone. An already typed
        // confirmation is re-evaluated against every change to the new password.
        if ((setPassWordActivity.mConfirmPassword != null) && (!setPassWordActivity.mConfirmPassword.equals(""))) {
            setPassWordActivity.mConfirmPasswordState = setPassWordActivity.checkConfirmPassword(true, setPassWordActivity.mNewPassword,
                    setPassWordActivity.mConfirmPassword);
            SetPassWordActivity.applyPasswordError(setPassWordActivity, setPassWordActivity.mConfirmPasswordState, setPassWordActivity.mConfirmPasswordInput);
        }
        SetPassWordActivity.updateSubmitButton(setPassWordActivity);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
