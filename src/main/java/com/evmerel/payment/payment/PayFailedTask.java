/*
 * Reports a failed payment to the server through PaymentHelper.updatePayForFail in the background
 * and only logs the boolean it gets back; PaymentType.dealWithPayFailed starts it.
 */
package com.evmerel.payment.payment;

import android.os.AsyncTask;
import android.util.Log;

import com.evmerel.payment.model.OrderInfo;

import java.net.URL;

public class PayFailedTask extends AsyncTask<URL, Void, Boolean> {
	private OrderInfo orderInfo;
	private PaymentType payment;

	public PayFailedTask(PaymentType payment, OrderInfo orderInfo,
			String paymentType) {
		super();
		this.payment = payment;
		this.orderInfo = orderInfo;
	}

	@Override
	protected Boolean doInBackground(URL... urls) {
		// Sends the order captured at construction together with the owning PaymentType's
		// paymentType field.
		return payment.paymentHelper.updatePayForFail(orderInfo,
				payment.paymentType);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		Log.i("PaymentType", "notify payment failed result=" + result.booleanValue());
	}
}
