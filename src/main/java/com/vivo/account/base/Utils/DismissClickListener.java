/*
 * Dialog button listener that dismisses the dialog for any button; the constructor argument is
 * ignored.
 */
package com.vivo.account.base.Utils;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    DismissClickListener(DialogUtil util) {

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
