/*
 * View click listener tied to the one AlertDialog given at construction. Any click on the view
 * dismisses that dialog, and the activity argument is ignored.
 */
package com.vivo.account.base.activity;

import android.app.AlertDialog;
import android.view.View;

/** 消失Dialog */
final class DismissDialogClickListener implements View.OnClickListener {
    private final AlertDialog dialog;

    DismissDialogClickListener(FindPasswordActivity findPasswordActivity, AlertDialog alertDialog) {
        dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
