/*
 * When its dialog closes, by cancel or dismiss, calls resetCurrentDialogId(-1) on the
 * find-password activity, so no dialog id stays recorded.
 */
package com.vivo.account.base.activity;

import android.content.DialogInterface;

/** 把"当前Dialog id”置为-1 */
final class PasswordDismissListener implements DialogInterface.OnDismissListener {
    private FindPasswordActivity activity;

    PasswordDismissListener(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.resetCurrentDialogId(-1);
    }
}
