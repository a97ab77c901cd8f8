/*
 * Gives PaymentHelper null for the update check, package name and asset name, and overrides
 * isMobileInstallApp to report true for any context.
 */
package com.evmerel.payment.uppay;

import android.app.Activity;
import android.content.Context;

import com.evmerel.payment.payment.PaymentHelper;

public class UppayHelper extends PaymentHelper {

	public UppayHelper(Activity context) {
		super(context);
	}

	protected String detectForUpdate(String serverUrl) {
		return null;
	}

	protected String getAppPackageName() {
		return null;
	}

	@Override
	protected boolean isMobileInstallApp(Context context) {
		return true;
	}

	protected String getAssetsName() {
		return null;
	}

}
