package com.vivo.account.base.activity;

import android.view.View;

/**
 * Title-bar close: finishes without setting a result.
 */
final class CloseClickListener2 implements View.OnClickListener {
    private VerifyPhoneNumActivity verifyActivity;

    CloseClickListener2(VerifyPhoneNumActivity activity) {
        verifyActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        verifyActivity.finish();
    }
}
