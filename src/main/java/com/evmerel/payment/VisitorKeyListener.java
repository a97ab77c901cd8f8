package com.evmerel.payment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the visitor prompt cancels the payment, as back on the payment screen does.
 */
final class VisitorKeyListener implements DialogInterface.OnKeyListener {

	private PaymentActivity activity;

	VisitorKeyListener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A key listener has to dismiss the dialog itself, unlike a button click.
			dialog.dismiss();
			PaymentActivity.clearVisitorDialog(activity, (AlertDialog) dialog);
			// Unlike back on the voucher tip, this cancels the whole payment, not just the prompt.
			activity.cancelPay();
			return true;
		}
		return false;
	}
}
