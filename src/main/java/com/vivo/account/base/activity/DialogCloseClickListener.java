/*
 * Dialog button listener that dismisses the dialog whichever button was pressed. The activity
 * passed in is not stored.
 */
package com.vivo.account.base.activity;

import android.content.DialogInterface;

final class DialogCloseClickListener implements DialogInterface.OnClickListener {
    DialogCloseClickListener(FindPasswordActivity activity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
