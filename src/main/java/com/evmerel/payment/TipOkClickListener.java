package com.evmerel.payment;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evmerel.payment.payment.PaymentGW;

/**
 * The voucher is worth more than the price and the user pays anyway: V-coin pay.
 */
final class TipOkClickListener implements DialogInterface.OnClickListener {

	private PaymentActivity activity;

	TipOkClickListener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PaymentActivity.clearTipDialog(activity, (AlertDialog) dialog);
		// A new PaymentGW is made for each confirmed payment, from the pay type chosen at that
		// moment.
		activity.paymentGW = new PaymentGW(activity, activity.paymentType);
		activity.paymentGW.payment(activity, activity.handler, activity.orderInfo);
	}
}
