package com.evmerel.payment.tenpay;

import android.app.Activity;

import com.evmerel.payment.payment.PaymentHelper;

/**
 * Gives PaymentHelper the Tenpay service package and asset names. detectForUpdate always returns
 * null.
 */
public class TencentPayHelper extends PaymentHelper {
	
    public TencentPayHelper(Activity context) {
		super(context);
	}
    
	protected String detectForUpdate(String serverUrl) {
		return null;
	}
	
	protected String getAssetsName() {
		return "TenpayService.apk";
	}
	
	protected String getAppPackageName() {
		return "com.tenpay.android.service";
	}
	
}
