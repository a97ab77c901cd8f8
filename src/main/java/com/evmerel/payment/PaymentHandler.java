package com.evmerel.payment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.ResourceUtil;

/**
 * The V-coin payment's outcome: what 0 is paid, what 1 carries "message#result code" of a failed
 * payment, which is reported to the server and returned to the caller.
 */
final class PaymentHandler extends Handler {

	private PaymentActivity activity;

	PaymentHandler(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Bundle pay_info = new Bundle();
			pay_info.putString("transNo", activity.orderInfo.getTransNo());
			pay_info.putString("result_code", Constants.RESULT_CODE_SUCCE);
			pay_info.putString("pay_msg", activity.getString(ResourceUtil.getStringId(
					activity.getApplication(), "bbk_pay_succ")));
			pay_info.putBoolean("pay_result", true);
			activity.returnPayResult(Activity.RESULT_OK, pay_info);
			break;
		case 1:
			String text = (String) msg.obj;
			// obj must hold a '#'. lastIndexOf keeps earlier '#' in the text: "a#b#4001" gives
			// "a#b" and code "4001".
			int index = text.lastIndexOf('#');
			// failPayment runs before failForPay.
			activity.paymentGW.failPayment(activity.orderInfo, text.substring(0, index));
			activity.failForPay(text.substring(index + 1), text.substring(0, index));
			break;
		default:
			break;
		}
	}
}
