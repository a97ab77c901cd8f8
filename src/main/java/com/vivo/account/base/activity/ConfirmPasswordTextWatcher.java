/*
 * Rechecks the confirm-password field after each edit, then refreshes the submit button. The state
 * is always recomputed, but the error is only shown once the confirmation is long enough to be
 * complete.
 */
package com.vivo.account.base.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class ConfirmPasswordTextWatcher implements TextWatcher {
    private SetPassWordActivity mActivity;

    ConfirmPasswordTextWatcher(SetPassWordActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        Log.d("SetPassWordActivity", "confirm_password_input,afterTextChanged");
        mActivity.mNewPassword = mActivity.mNewPasswordInput.getEditableText().toString().trim();
        mActivity.mConfirmPassword = mActivity.mConfirmPasswordInput.getEditableText().toString()
                .trim();
        mActivity.mConfirmPasswordState = mActivity.checkConfirmPassword(true, mActivity.mNewPassword,
                mActivity.mConfirmPassword);
        // Example: with new "abc123" and confirm "abc", 3 < 6, so the error is cleared instead.
        // With confirm "abc124", 6 ≥ 6, so the checked state is applied. An empty confirmation
        // never shows an error.
        if ((mActivity.mConfirmPassword.length() >= mActivity.mNewPassword.length())
                && (mActivity.mConfirmPassword.length() > 0)) {
            SetPassWordActivity.applyPasswordError(mActivity, mActivity.mConfirmPasswordState, mActivity.mConfirmPasswordInput);
        } else if (!mActivity.mVisibilityToggled){           
            mActivity.mConfirmPasswordInput.setError(null, null);
        } else {
            mActivity.mVisibilityToggled = false;
        }
        SetPassWordActivity.updateSubmitButton(mActivity);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
