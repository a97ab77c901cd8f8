/*
 * On leaving the confirm-password field, re-reads both password fields, checks the confirmation
 * against the new password, shows the result on the confirm field and refreshes the submit button.
 * Only focus loss triggers the check; gaining focus does nothing.
 */
package com.vivo.account.base.activity;

import android.util.Log;
import android.view.View;

final class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {
    private SetPassWordActivity mActivity;

    ConfirmPasswordFocusListener(SetPassWordActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        Log.d("SetPassWordActivity", "confirm_password_input,hasFocus=" + hasFocus);
        if (!hasFocus) {
            // Both fields are re-read and trimmed, since the new password may have changed after
            // the confirmation was typed.
            mActivity.mNewPassword = mActivity.mNewPasswordInput.getEditableText().toString()
                    .trim();
            mActivity.mConfirmPassword = mActivity.mConfirmPasswordInput.getEditableText()
                    .toString().trim();
            mActivity.mConfirmPasswordState = mActivity.checkConfirmPassword(true, mActivity.mNewPassword,
                    mActivity.mConfirmPassword);
            SetPassWordActivity.applyPasswordError(mActivity, mActivity.mConfirmPasswordState, mActivity.mConfirmPasswordInput);
            SetPassWordActivity.updateSubmitButton(mActivity);
        }
    }
}
