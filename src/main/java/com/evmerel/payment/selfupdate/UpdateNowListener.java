/*
 * Starts the update download when the update-now button is tapped. It reveals the progress area
 * with a waiting text, swaps the buttons for the cancel button and an indeterminate progress bar,
 * then runs DownloadRunnable on a new thread. The update details it passes were captured when the
 * dialog was built.
 */
package com.evmerel.payment.selfupdate;

import android.view.View;

import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

final class UpdateNowListener implements View.OnClickListener {

	private CheckForUpdateTask task;

	private final String url;

	private final int size;

	private final String fileName;

	private final int level;

	private final String md5;

	private final String lowMd5;

	private final int mode;

	UpdateNowListener(CheckForUpdateTask task, String url, int size,
			String fileName, int level, String md5, String lowMd5, int mode) {
		this.task = task;
		this.url = url;
		this.size = size;
		this.fileName = fileName;
		this.level = level;
		this.md5 = md5;
		this.lowMd5 = lowMd5;
		this.mode = mode;

	}

	@Override
	public final void onClick(View v) {
		task.progressArea.setVisibility(View.VISIBLE);
		// setText with an int resource id makes the TextView resolve the string itself.
		task.progressText.setText(ResourceUtil.getStringId(task.context,
				"bbk_waiting_for_download"));
		task.dialog.setCancelable(false);
		// When checkStringNull(url) is true, only the waiting text appears and no download starts.
		if (!UtilTool.checkStringNull(url)) {
			task.cancelButton.setVisibility(View.VISIBLE);
			task.updateDialogArea.setVisibility(View.GONE);
			task.progressBar.setVisibility(View.VISIBLE);
			task.progressBar.setIndeterminate(true);

			// 开启线程进行下载
			DownloadRunnable download = new DownloadRunnable(
					task, size, url, fileName, md5, lowMd5, mode, level);

			// A plain thread rather than an AsyncTask; the runnable receives the task and can
			// reach its fields.
			new Thread(download).start();
		}
	}

}
