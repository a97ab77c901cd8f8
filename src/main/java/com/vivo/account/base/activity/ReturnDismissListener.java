package com.vivo.account.base.activity;

import android.content.DialogInterface;

/**
 * On dismiss, only clears the tracked dialog id; the screen stays open.
 */
final class ReturnDismissListener implements DialogInterface.OnDismissListener {
    private RegisterActivity registerActivity = null;

    ReturnDismissListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        RegisterActivity.clearDialogId(registerActivity, -1);
    }
}
