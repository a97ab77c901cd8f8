/*
 * Shows or hides both password fields together when the checkbox changes, and keeps the cursor at
 * the end of whichever field has focus.
 */
package com.vivo.account.base.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class SetPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    private SetPassWordActivity setPassWordActivity;

    SetPasswordVisibilityListener(SetPassWordActivity activity) {
        setPassWordActivity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Set before the transformation changes. ConfirmPasswordTextWatcher reads it, keeps the
        // confirm field's error for one short-input pass, then clears the flag again.
        setPassWordActivity.mVisibilityToggled = true;
        if (isChecked) {
            // Checked shows the text as typed; unchecked masks it. The two fields always switch
            // together.
            setPassWordActivity.mNewPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            setPassWordActivity.mConfirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            setPassWordActivity.mNewPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            setPassWordActivity.mConfirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        if (setPassWordActivity.mNewPasswordInput.isFocused()) {
            setPassWordActivity.mNewPasswordInput.requestFocus();
            // Moves the cursor to the end of the current text, for example to position 6 for
            // "abc123".
            setPassWordActivity.mNewPasswordInput.setSelection(setPassWordActivity.mNewPasswordInput.length());
        }

        if (setPassWordActivity.mConfirmPasswordInput.isFocused()) {
            setPassWordActivity.mConfirmPasswordInput.requestFocus();
            setPassWordActivity.mConfirmPasswordInput.setSelection(setPassWordActivity.mConfirmPasswordInput.length());
        }
    }
}
