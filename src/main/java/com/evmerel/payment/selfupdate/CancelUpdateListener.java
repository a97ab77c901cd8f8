/*
 * Handles the cancel button during an update download. It sets the task's cancelled flag and
 * cancels notification 10000 through the helper. Level 1 also closes the dialog, level 3 closes it
 * and reports failure via failByUPdate, and any other level leaves the dialog open.
 */
package com.evmerel.payment.selfupdate;

import android.view.View;

final class CancelUpdateListener implements View.OnClickListener {

	private CheckForUpdateTask task;
	private final int level;

	CancelUpdateListener(CheckForUpdateTask task, int level) {
		this.task = task;
		this.level = level;

	}

	@Override
	public final void onClick(View v) {

		task.cancelled = true;
		task.helper.cancelNotification(10000);

		if (level == 1) {
			task.dialog.dismiss();
		} else if (level == 3) {
			task.dialog.dismiss();
			task.controller.failByUPdate();

		}
	}

}
