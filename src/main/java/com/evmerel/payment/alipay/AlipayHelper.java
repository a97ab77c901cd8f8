/*
 * Binds the shared PaymentHelper logic to Alipay: the constructor passes the activity up
 * unchanged, and two overrides return fixed names from Constants.
 */
package com.evmerel.payment.alipay;

import android.app.Activity;

import com.evmerel.payment.payment.PaymentHelper;
import com.evmerel.payment.util.Constants;

/**
 * Gives PaymentHelper the Alipay service's package and asset names.
 */
public class AlipayHelper extends PaymentHelper {

    public AlipayHelper(Activity context) {
		super(context);
	}

	protected String getAssetsName() {
		return Constants.PLUGIN_NAME_ALIPAY;
	}

	protected String getAppPackageName() {
		return Constants.PLUGIN_NAME_ALIPAY_PN;
	}

}
