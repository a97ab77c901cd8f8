/*
 * Dialog key listener that dismisses the dialog on the back key and consumes that event; the
 * constructor argument is ignored.
 */
package com.vivo.account.base.Utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    BackKeyDismissListener(DialogUtil util) {

    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean ret = false;

        // Any other key returns false, so the dialog handles it as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            ret = true;
        }

        return ret;
    }

}
