/*
 * On dialog dismissal, writes -1 directly into the login activity's currentDialogId field, so no
 * dialog id stays recorded.
 */
package com.vivo.account.base.activity;

import android.content.DialogInterface;

final class LoginDismissListener implements DialogInterface.OnDismissListener {
    private LoginActivity activity;

    LoginDismissListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onDismiss(DialogInterface d) {
        activity.currentDialogId = -1;
    }
}
