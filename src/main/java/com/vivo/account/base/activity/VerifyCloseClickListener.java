/*
 * Closes the verification screen when the title's left button is tapped, without setting a result.
 */
package com.vivo.account.base.activity;

import android.view.View;

final class VerifyCloseClickListener implements View.OnClickListener {
    private VerifyPhoneNumActivity verifyActivity;

    VerifyCloseClickListener(VerifyPhoneNumActivity activity) {
        verifyActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        verifyActivity.finish();
    }
}
