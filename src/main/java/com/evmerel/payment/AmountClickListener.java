package com.evmerel.payment;

import android.view.View;

/**
 * A preset amount of the recharge screen: puts its amount (the view's tag, in yuan) into the amount
 * field.
 */
final class AmountClickListener implements View.OnClickListener {

	private RechargeChoiceActivity activity;

	AmountClickListener(RechargeChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag must hold a String, or the cast fails; the cursor then goes to the end of the
		// new amount.
		activity.amountEditText.setText((String) v.getTag());
		activity.amountEditText.setSelection(activity.amountEditText.length());
	}
}
