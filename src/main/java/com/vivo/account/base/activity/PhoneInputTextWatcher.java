package com.vivo.account.base.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the commit button only when the trimmed input is non-empty; whitespace alone keeps it
 * disabled.
 */
final class PhoneInputTextWatcher implements TextWatcher {
    private VerifyPhoneNumActivity verifyActivity;

    PhoneInputTextWatcher(VerifyPhoneNumActivity activity) {
        verifyActivity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        verifyActivity.phoneNum = verifyActivity.phoneNumInput.getEditableText().toString().trim();
        if (verifyActivity.phoneNum.length() > 0) {
            verifyActivity.titleRightButton.setEnabled(true);
        } else {
            verifyActivity.titleRightButton.setEnabled(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
