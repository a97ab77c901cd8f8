package com.evmerel.payment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.vivo.account.base.activity.RegisterActivity;

/**
 * A visitor chooses to upgrade: the account module's registration, which binds the visitor
 * account, opens over the payment screen.
 */
final class UpgradeClickListener implements DialogInterface.OnClickListener {

	private PaymentActivity activity;

	UpgradeClickListener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The prompt is cleared before registration opens over this screen.
		PaymentActivity.clearVisitorDialog(activity, (AlertDialog) dialog);
		// Plain startActivity, so registration sends no result back to the payment screen.
		activity.startActivity(new Intent(activity, RegisterActivity.class));
	}
}
