/*
 * Opens the voucher chooser with the current order attached and waits for its answer.
 */
package com.evmerel.payment;

import android.content.Intent;
import android.view.View;

/**
 * The voucher row opens TicketActivity to choose the order's voucher.
 */
final class TicketClickListener implements View.OnClickListener {

	private PaymentActivity activity;

	TicketClickListener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, TicketActivity.class);
		intent.putExtra("orderInfo", activity.orderInfo);
		// Request code 16 identifies the chooser's answer, which returns the order under
		// "orderInfo".
		activity.startActivityForResult(intent, TicketActivity.mBackResult);
	}
}
