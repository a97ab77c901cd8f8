package com.evmerel.payment.selfupdate;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.evmerel.payment.util.ResourceUtil;

/**
 * Shows the download's progress in the update dialog. A whole file closes it and runs the check
 * again, which finds the file and offers to install it; a failure offers to download again.
 */
final class UpdateHandler extends Handler {

	private CheckForUpdateTask task;

	UpdateHandler(CheckForUpdateTask task) {
		// Bound to the main looper so the download thread's messages reach the views on the UI
		// thread.
		super(Looper.getMainLooper());
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// what 1 carries the total size in arg1, and the bar leaves its indeterminate state.
		case 1:
			task.progressBar.setIndeterminate(false);
			task.progressBar.setMax(msg.arg1);
			task.progressText.setText(ResourceUtil.getStringId(task.context, "bbk_update_progress"));
			break;
		case 2:
			task.progressBar.setProgress(msg.arg1);
			// The percent is worked in long so large sizes can't overflow int: 512000 of 1024000
			// gives 50. An unknown total (arg2 0) shows 0.
			task.progressAmount.setText(task.context.getString(ResourceUtil.getStringId(task.context,
					"bbk_download_percent"), msg.arg2 > 0 ? msg.arg1 * 100L / msg.arg2 : 0));
			break;
		case 3:
			task.dialog.dismiss();
			// A new task, since an AsyncTask can be executed only once.
			new CheckForUpdateTask(task.context, task.controller).execute((String[]) null);
			break;
		case 4:
			task.progressBar.setVisibility(View.GONE);
			task.progressText.setText(ResourceUtil.getStringId(task.context, "bbk_download_file_error"));
			task.cancelButton.setVisibility(View.GONE);
			task.updateDialogArea.setVisibility(View.VISIBLE);
			task.updateNowButton.setText(ResourceUtil.getStringId(task.context, "bbk_retry_download"));
			break;
		}
	}
}
