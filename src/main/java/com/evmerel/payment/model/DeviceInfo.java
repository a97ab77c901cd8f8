package com.evmerel.payment.model;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The device values the payment requests send: model, device id and system version.
 */
public class DeviceInfo {

	private Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	public String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * The phone's IMEI; where the system does not give it to this app, the Android id.
	 */
	public String getDeviceId() {
		try {
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = manager.getDeviceId();
			// A null IMEI, as on devices without telephony, also falls through to the Android id.
			if (imei != null) {
				return imei;
			}
		} catch (SecurityException e) {
			// Newer systems keep the IMEI from ordinary apps.
		}
		// The Android id is a hex string that can change on a factory reset.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * The system's version name, e.g. "4.0.4".
	 */
	public String getVersionNeme() {
		return Build.VERSION.RELEASE;
	}
}
