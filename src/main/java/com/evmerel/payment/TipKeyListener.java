/*
 * Handles keys on the voucher tip dialog: back dismisses it, clears it and resets payInProgress so
 * the submit button works again.
 */
package com.evmerel.payment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the voucher tip closes it, as its cancel button does.
 */
final class TipKeyListener implements DialogInterface.OnKeyListener {

	private PaymentActivity activity;

	TipKeyListener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			PaymentActivity.clearTipDialog(activity, (AlertDialog) dialog);
			activity.payInProgress = false;
			return true;
		}
		// Other keys are left to the dialog's default handling.
		return false;
	}
}
