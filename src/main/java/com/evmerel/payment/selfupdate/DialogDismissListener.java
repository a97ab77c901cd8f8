/*
 * Marks the update task as cancelled whenever the download dialog is dismissed, whatever the
 * cause.
 */
package com.evmerel.payment.selfupdate;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

	private CheckForUpdateTask task;

	DialogDismissListener(CheckForUpdateTask task) {
		this.task = task;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		task.cancelled = true;
	}
}
