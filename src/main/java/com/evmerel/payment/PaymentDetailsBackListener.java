package com.evmerel.payment;

import android.view.View;

/**
 * The title bar's back button on the promotion details: closes the screen.
 */
final class PaymentDetailsBackListener implements View.OnClickListener {

	private PaymentDetailsActivity activity;

	PaymentDetailsBackListener(PaymentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
