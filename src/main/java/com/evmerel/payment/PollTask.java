package com.evmerel.payment;

/**
 * Counts one stage down, a second at a time, then has the result asked for. Ends early when
 * interrupted (a new stage or a result shown).
 */
final class PollTask implements Runnable {

	private DetectPayResultActivity activity;

	PollTask(DetectPayResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// countdownSeconds is shared with the main thread, which reads it for the button text.
			while (activity.countdownSeconds > 0) {
				activity.resultHandler.sendEmptyMessage(0);
				Thread.sleep(1000L);
				activity.countdownSeconds--;
			}
			// An interrupt skips this, so a stopped stage never asks for the result.
			activity.resultHandler.sendEmptyMessage(1);
		} catch (InterruptedException e) {
			// this stage is over
		}
	}
}
