package com.evmerel.payment;

import android.view.View;

/**
 * The recharge screen's title back button: returns to the payment screen as the back key does.
 */
final class RechargeBackListener implements View.OnClickListener {

	private RechargeChoiceActivity activity;

	RechargeBackListener(RechargeChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Returns whatever the static mRechargeResult holds at the click.
		activity.returnPayResult(RechargeChoiceActivity.mRechargeResult);
	}
}
