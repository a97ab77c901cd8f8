/*
 * Button handler of the visitor prompt that lets the visitor keep paying: it only passes the
 * dialog to PaymentActivity.clearVisitorDialog and starts nothing else.
 */
package com.evmerel.payment;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A visitor goes on paying as a visitor.
 */
final class ContinueClickListener implements DialogInterface.OnClickListener {

	private PaymentActivity activity;

	ContinueClickListener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PaymentActivity.clearVisitorDialog(activity, (AlertDialog) dialog);
	}
}
