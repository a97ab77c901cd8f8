package com.evmerel.payment;

import java.util.TimerTask;

/**
 * Runs one second after a submit click and lets the card screen's submit button work again.
 */
final class SubmitTimerTask extends TimerTask {

	private CardActivity activity;

	SubmitTimerTask(CardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs on the Timer's thread, not the main thread.
		CardActivity.resetSubmitting(activity, false);
	}
}
