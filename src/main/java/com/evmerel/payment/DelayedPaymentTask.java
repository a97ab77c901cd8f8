package com.evmerel.payment;

import java.util.TimerTask;

/**
 * Runs two seconds after the recharge screen started paying on its own; from then on submit pays
 * again.
 */
final class DelayedPaymentTask extends TimerTask {

	private RechargeChoiceActivity activity;

	DelayedPaymentTask(RechargeChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs on the Timer's thread; submit reads this flag on the main thread.
		activity.startedAutoPay = false;
	}
}
