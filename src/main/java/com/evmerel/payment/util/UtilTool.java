package com.evmerel.payment.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.vivo.account.base.accounts.BBKAccountManager;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

/**
 * Helpers shared by the payment screens: money in fen and yuan, messages to handlers, the
 * progress dialog, the network, the plugin file, stored user values and the pay channel lists.
 */
public class UtilTool {

	/**
	 * True for null or blank text.
	 */
	public static boolean checkStringNull(String text) {
		// Whitespace-only text such as "  " also counts as null.
		return text == null || text.trim().length() == 0;
	}

	/**
	 * Sends text (as "message#code") to the handler under what.
	 */
	public static void handlerMessage(Handler handler, int what, String text) {
		// The text travels in msg.obj, and arg1 and arg2 stay 0.
		Message msg = handler.obtainMessage(what, text);
		handler.sendMessage(msg);
	}

	public static ProgressDialog showProgress(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable) {
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network this is false. Connected does not mean the server can be reached.
		return info != null && info.isConnected();
	}

	/**
	 * The file in the app's cache that a payment plugin is copied to before it is installed.
	 */
	public static String generatePluginCachePath(Context context) {
		// The name is fixed, so each plugin copy overwrites the last one.
		return new File(context.getCacheDir(), "bbk_pay_plugin.apk").getAbsolutePath();
	}

	/**
	 * Deletes a file, or a folder with all it holds.
	 */
	public static void delete(File file) {
		// Children go first because a folder must be empty before it can be deleted. listFiles
		// gives null for a plain file, and delete's result is not read.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	public static void chmod(String mode, String path) throws IOException, InterruptedException {
		// Waits for the command so the mode is set before the caller goes on. The exit code is not
		// read.
		Runtime.getRuntime().exec(new String[] { "chmod", mode, path }).waitFor();
	}

	/**
	 * Whether a package of this name is installed.
	 */
	public static boolean isMobileInstallApp(Context context, String packageName) {
		List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
		for (PackageInfo pi : packageInfos) {
			// Names are compared ignoring case.
			if (pi.packageName.equalsIgnoreCase(packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The logged-in account's id, as the account module stores it; empty when no one is logged in.
	 */
	public static String getShprefsUserId(Context context) {
		return new BBKAccountManager(context).getMainOpenid();
	}

	/**
	 * "1" when the logged-in account is a visitor, else "0".
	 */
	public static String getShprefsVisitor(Context context) {
		return new BBKAccountManager(context).getVisitor() ? "1" : "0";
	}

	/**
	 * The voucher code stored in Constants.SHPREF_NAME under Constants.PAY_PARAM_TICKETCODE; empty
	 * when none is stored.
	 */
	public static String getShprefsTicketCode(Context context) {
		return context.getSharedPreferences(Constants.SHPREF_NAME, Context.MODE_PRIVATE)
				.getString(Constants.PAY_PARAM_TICKETCODE, "");
	}

	/**
	 * The pay channel labels, in the order of their pay ids (1 alipay ... 5 game card). Only one
	 * list exists, so every type gets it.
	 */
	public static String[] getPaymentChannalByType(Context context, int type) {
		return context.getResources().getStringArray(
				ResourceUtil.getArrayId(context, "bbk_payment_type"));
	}

	/**
	 * The channels' icons, in the same order as getPaymentChannalByType.
	 */
	public static TypedArray getPaymentChannalIconsByType(Context context, int type) {
		// The caller owns the TypedArray and must recycle it.
		return context.getResources().obtainTypedArray(
				ResourceUtil.getArrayId(context, "bbk_payment_type_icons"));
	}

	/**
	 * The channel label for a pay id (Constants.PAY_TYPE_ALIPAY to PAY_TYPE_JCARD).
	 */
	public static String getPayTypeByPayId(Context context, int payId) {
		// Pay id 1 is index 0. An id outside 1 to the list's length throws
		// ArrayIndexOutOfBoundsException.
		return getPaymentChannalByType(context, 1)[payId - 1];
	}

	/**
	 * Fen to yuan text: 1250 gives "12.50".
	 */
	public static String isRightMoveTwoBit(long fen) {
		// Negative amounts keep their sign: -5 gives "-0.05".
		return new BigDecimal(fen).movePointLeft(2).toPlainString();
	}

	/**
	 * Yuan text to fen: "12.5" gives 1250.
	 */
	public static long isLeftMoveTwoBit(String yuan) {
		// Digits past the fen are dropped, not rounded: "12.345" gives 1234. Text that isn't a
		// number throws NumberFormatException.
		return new BigDecimal(yuan.trim()).movePointRight(2).longValue();
	}
}
