/*
 * Keeps the commit button enabled only while the verify-code field holds non-blank text, and
 * stores that trimmed text in verifyCode.
 */
package com.vivo.account.base.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class VerifyCodeTextWatcher implements TextWatcher {
    private VerifyPhoneNumActivity verifyActivity;

    VerifyCodeTextWatcher(VerifyPhoneNumActivity activity) {
        verifyActivity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        verifyActivity.verifyCode = verifyActivity.verifyCodeInput.getEditableText().toString().trim();
        // Trimming first means a field holding only spaces, such as "   ", has length 0 and leaves
        // the button disabled.
        if (verifyActivity.verifyCode.length() > 0) {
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
