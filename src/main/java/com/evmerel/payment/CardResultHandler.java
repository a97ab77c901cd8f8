package com.evmerel.payment;

import android.os.Handler;
import android.os.Message;

/**
 * The card payment's outcome on the card screen, as on the recharge screen: an accepted card goes
 * on to the result detection, whose result reaches the payment screen; a refused one shows why
 * ("text#code") and the screen stays.
 */
final class CardResultHandler extends Handler {

	private CardActivity activity;

	CardResultHandler(CardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Uses PayResultHandler.handle, so card and recharge screens treat success and failure
		// alike.
		PayResultHandler.handle(activity, activity.orderInfo, msg);
	}
}
