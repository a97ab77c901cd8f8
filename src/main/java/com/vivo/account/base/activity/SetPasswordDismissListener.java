/*
 * Hands -1 to SetPassWordActivity.clearDialogId whenever a dialog using this listener is
 * dismissed, whichever dialog it is.
 */
package com.vivo.account.base.activity;

import android.content.DialogInterface;

final class SetPasswordDismissListener implements DialogInterface.OnDismissListener {
    private SetPassWordActivity activity;

    SetPasswordDismissListener(SetPassWordActivity act) {
        activity = act;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        SetPassWordActivity.clearDialogId(activity, -1);
    }
}
