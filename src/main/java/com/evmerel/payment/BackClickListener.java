package com.evmerel.payment;

import android.view.View;

/**
 * The title bar's back button cancels the payment, as the back key does.
 */
final class BackClickListener implements View.OnClickListener {

	private PaymentActivity activity;

	BackClickListener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Goes through cancelPay, so this button and the back key end the payment the same way.
		activity.cancelPay();
	}
}
