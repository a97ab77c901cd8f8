package com.evmerel.payment;

import android.view.View;

import com.evmerel.payment.util.ResourceUtil;

/**
 * pay_submit: pays the order with V-coin (balance and voucher cover the price), once.
 */
final class SubmitClickListener implements View.OnClickListener {

	private PaymentActivity activity;

	SubmitClickListener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Set before doPayment, so a second click cannot start another payment.
		if (activity.payInProgress) {
			return;
		}
		activity.payInProgress = true;
		activity.paymentType = activity.getString(ResourceUtil.getStringId(
				activity.getApplication(), "bbk_vcoin_title"));
		PaymentActivity.doPayment(activity);
	}
}
