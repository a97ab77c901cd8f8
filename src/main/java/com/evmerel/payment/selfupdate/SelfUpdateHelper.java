package com.evmerel.payment.selfupdate;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.evmerel.payment.PaymentActivityController;
import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.ResourceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;

/**
 * The self-update's helpers: whether a downloaded package is whole, the size text, the update
 * status, the download notification and the install.
 */
public class SelfUpdateHelper {

	private Context context;

	public SelfUpdateHelper(Context context, PaymentActivityController controller) {
		this.context = context;
	}

	/**
	 * True when the file is there and its MD5 is the one the server gave (md5, or lowMd5); mode
	 * does not change the check.
	 */
	boolean checkAppExist(String path, String md5, String lowMd5, int mode) {
		// A missing path or a folder counts as not downloaded.
		File file = new File(path);
		if (!file.isFile()) {
			return false;
		}
		try {
			// Any read or digest failure below also returns false, so a broken file is never
			// reported whole.
			MessageDigest digest = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(file);
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				digest.update(buf, 0, len);
			}
			in.close();
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest()) {
				// Lowercase hex, two digits per byte. The comparison ignores case, so an uppercase
				// hash from the server still matches. A null md5 or lowMd5 simply fails to match.
				hex.append(String.format("%02x", b));
			}
			return hex.toString().equalsIgnoreCase(md5) || hex.toString().equalsIgnoreCase(lowMd5);
		} catch (Exception e) {
			Log.e("SelfUpdateHelper", "check apk failed,error=" + e.getMessage());
			return false;
		}
	}

	/**
	 * The package size for the update dialog, e.g. "文件大小：1.50MB".
	 */
	String detectFileLength(int size) {
		// 1 MiB and up is shown in MB, anything smaller in KB, always with two decimals: 1572864
		// gives "1.50MB", 512 gives "0.50KB".
		String length = size >= 1024 * 1024 ? new DecimalFormat("#0.00").format(size / 1048576.0) + "MB"
				: new DecimalFormat("#0.00").format(size / 1024.0) + "KB";
		return context.getString(ResourceUtil.getStringId(context, "bbk_file_len"), length);
	}

	/**
	 * The update server's status when it offers no update: 200 (latest version) lets the payment
	 * go on; any other status is a server error, shown to the user.
	 */
	void onProgressUpdate(int stat) {
		Log.d("SelfUpdateHelper", "update stat=" + stat);
		if (stat != Constants.SELF_NOUPDATE) {
			Toast.makeText(context, context.getString(ResourceUtil.getStringId(context,
					"bbk_msg_server_error")), Toast.LENGTH_LONG).show();
		}
	}

	void cancelNotification(int id) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}

	/**
	 * Hands the downloaded package to the system installer.
	 */
	void installApk(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// Needed because context need not be an activity, and starting an activity from another
		// context without this flag throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
