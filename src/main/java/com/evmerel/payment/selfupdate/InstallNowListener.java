package com.evmerel.payment.selfupdate;

import android.view.View;

/**
 * Install now: closes the install dialog and hands the downloaded package to the installer.
 */
final class InstallNowListener implements View.OnClickListener {

	private CheckForUpdateTask task;

	InstallNowListener(CheckForUpdateTask task, int level) {
		this.task = task;
	}

	/**
	 * The dialog closes first, then the system installer opens over the app.
	 */
	@Override
	public final void onClick(View v) {
		task.dialog.dismiss();
		task.helper.installApk(task.apkPath);
	}
}
