package com.evmerel.payment.selfupdate;

import android.view.View;

/**
 * Later (level 1) or exit (level 3, forced) on the update dialog; a refused forced update ends the
 * payment through the controller.
 */
class UpdateLaterListener implements View.OnClickListener {

	private CheckForUpdateTask task;
	private final int level;

	UpdateLaterListener(CheckForUpdateTask task, int level) {
		this.task = task;
		this.level = level;
	}

	@Override
	public final void onClick(View v) {
		// Any level other than 1 or 3 does nothing and leaves the dialog open.
		if (level == 1) {
			task.dialog.dismiss();
		} else if (level == 3) {
			task.dialog.dismiss();
			task.controller.failByUPdate();
		}
	}
}
