/*
 * Streams the file from url into /sdcard/.BBKPayment/ on a worker thread and reports each stage
 * through the task's handler. The task's cancelled flag is read before every chunk. After the
 * download, the task's helper checks the file's MD5 against md5 or lowMd5. The file is deleted
 * whenever it is not reported whole.
 */
package com.evmerel.payment.selfupdate;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update to /sdcard/.BBKPayment/, telling the task's handler the size (1), the
 * bytes so far (2), a whole file (3) or a failure (4). A cancel stops it and drops the part.
 */
final class DownloadRunnable implements Runnable {

	private CheckForUpdateTask task;
	private final int size;
	private final String url;
	private final String fileName;
	private final String md5;
	private final String lowMd5;
	private final int mode;

	DownloadRunnable(CheckForUpdateTask task, int size, String url, String fileName, String md5,
			String lowMd5, int mode, int level) {
		this.task = task;
		this.size = size;
		this.url = url;
		this.fileName = fileName;
		this.md5 = md5;
		this.lowMd5 = lowMd5;
		this.mode = mode;
	}

	@Override
	public void run() {
		File file = new File("/sdcard/.BBKPayment/", fileName);
		try {
			file.getParentFile().mkdirs();
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// getContentLength is -1 when the server omits the length; the size from the update
			// answer is then used.
			int length = connection.getContentLength() > 0 ? connection.getContentLength() : size;
			task.handler.obtainMessage(1, length, 0).sendToTarget();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int done = 0;
			int len;
			// cancelled is checked before each read, so a cancel stops the loop within one
			// 4096-byte chunk.
			while (!task.cancelled && (len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
				done += len;
				// arg1 holds the bytes so far and arg2 the total, e.g. 2048 of 4096 becomes 50
				// percent in the handler.
				task.handler.obtainMessage(2, done, length).sendToTarget();
			}
			out.close();
			in.close();
			connection.disconnect();
			if (task.cancelled) {
				file.delete();
				return;
			}
			// A file whose MD5 matches neither value falls through to the deletion and message 4
			// below.
			if (task.helper.checkAppExist(file.getPath(), md5, lowMd5, mode)) {
				task.handler.sendEmptyMessage(3);
				return;
			}
		} catch (Exception e) {
			Log.e("DownloadRunnable", "download failed,error=" + e.getMessage());
		}
		// Reached after an exception or a failed check, so a partial or damaged file never stays
		// behind.
		file.delete();
		task.handler.sendEmptyMessage(4);
	}
}
