package com.evmerel.payment.selfupdate;

import android.content.DialogInterface;

/**
 * When the install dialog goes, so does the download's notification.
 */
final class InstallDismissListener implements DialogInterface.OnDismissListener {

	private CheckForUpdateTask task;

	InstallDismissListener(CheckForUpdateTask task) {
		this.task = task;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Id 10000 has to match the id the download notification was posted with.
		task.helper.cancelNotification(10000);
	}
}
