package com.evmerel.payment;

import android.view.View;

/**
 * The recharge screen's submit button: pays the amount typed, unless a payment started on its own
 * in the last two seconds.
 */
final class RechargeSubmitListener implements View.OnClickListener {

	private RechargeChoiceActivity activity;

	RechargeSubmitListener(RechargeChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// DelayedPaymentTask clears startedAutoPay two seconds after an automatic payment; clicks
		// before then are dropped.
		if (!activity.startedAutoPay) {
			activity.startPayment();
		}
	}
}
