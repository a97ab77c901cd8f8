/*
 * Closes the dialog when any of its buttons is pressed; the which argument and the activity passed
 * to the constructor are never read.
 */
package com.vivo.account.base.activity;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener(RegisterActivity registerActivity) {
    }

    @Override
    public final void onClick(DialogInterface dialogPrompt, int which) {
        dialogPrompt.dismiss();
    }
}
