package com.vivo.account.base.activity;

import android.content.DialogInterface;

final class SetPasswordDismissListener implements DialogInterface.OnDismissListener {
    private SetPassWordActivity activity;

    SetPasswordDismissListener(SetPassWordActivity act) {
        activity = act;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Passing -1 matches a tracked id only when no dialog is recorded.
        activity.dismissDialogById(-1);
    }
}
