package com.evmerel.payment.selfupdate;

/**
 * Cancel (level 1) or exit (level 3, forced) on the install dialog: the same as later on the
 * update dialog.
 */
final class InstallLaterListener extends UpdateLaterListener {

	InstallLaterListener(CheckForUpdateTask task, int level) {
		// All behaviour comes from UpdateLaterListener with the same level.
		super(task, level);
	}
}
