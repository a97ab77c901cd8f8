package com.evmerel.payment.payment;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread that made the helper: message 2 carries the plugin file to offer for install.
 */
final class PaymentHelperHandler extends Handler {

	private PaymentHelper helper;

	PaymentHelperHandler(PaymentHelper helper) {
		this.helper = helper;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other message codes are ignored; msg.obj must be a String.
		if (msg.what == 2) {
			helper.showInstallAppDialog((String) msg.obj);
		}
	}
}
