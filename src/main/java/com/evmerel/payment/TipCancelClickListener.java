package com.evmerel.payment;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The user does not pay with a voucher worth more than the price; the screen stays.
 */
final class TipCancelClickListener implements DialogInterface.OnClickListener {

	private PaymentActivity activity;

	TipCancelClickListener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PaymentActivity.clearTipDialog(activity, (AlertDialog) dialog);
		// The tip ends this attempt without paying, so the in-progress flag is reset here.
		activity.payInProgress = false;
	}
}
