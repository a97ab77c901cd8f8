/*
 * Supplies PaymentHelper with the Tenpay plugin asset name and package name from Constants;
 * detectForUpdate returns null for every server URL.
 */
package com.evmerel.payment.tenpay;

import android.app.Activity;

import com.evmerel.payment.payment.PaymentHelper;
import com.evmerel.payment.util.Constants;

public class TencentPayHelper extends PaymentHelper {
	
    public TencentPayHelper(Activity context) {
		super(context);
	}
    
	protected String detectForUpdate(String serverUrl) {
		return null;
	}
	
	protected String getAssetsName() {
		return Constants.PLUGIN_NAME_TENPAY;
	}
	
	protected String getAppPackageName() {
		return Constants.PLUGIN_NAME_TENPAY_PN;
	}
	
}
