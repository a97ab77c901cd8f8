/*
 * Set on the no-network dialog in onCreateDialog. When that dialog closes, it resets dialogId to
 * -1, so dismissDialogById no longer matches a stale id.
 */
package com.vivo.account.base.activity;

import android.content.DialogInterface;

final class VerifyDialogDismissListener implements DialogInterface.OnDismissListener {
    private VerifyPhoneNumActivity verifyActivity;

    VerifyDialogDismissListener(VerifyPhoneNumActivity activity) {
        verifyActivity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        verifyActivity.dialogId = -1;
    }
}
