/*
 * Dialog key listener that dismisses its dialog when the back key is pressed and reports the key
 * as handled. Every other key returns false, and the activity argument is not kept.
 */
package com.vivo.account.base.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** 监听“返回键” */
final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    DialogBackKeyListener(FindPasswordActivity findPasswordActivity) {
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
