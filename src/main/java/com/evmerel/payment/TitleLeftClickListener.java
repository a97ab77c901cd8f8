package com.evmerel.payment;

import android.view.View;

/**
 * The card screen's title back button: returns to the payment screen as the back key does.
 */
final class TitleLeftClickListener implements View.OnClickListener {

	private CardActivity activity;

	TitleLeftClickListener(CardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Cancels with code 4 and no data; back is meant to make the same call.
		CardActivity.cancelPayment(activity, 4, null);
	}
}
