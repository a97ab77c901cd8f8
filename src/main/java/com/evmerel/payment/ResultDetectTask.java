package com.evmerel.payment;

import android.os.AsyncTask;

import java.net.URL;

/**
 * Asks the server for the result at once, when the result screen opens; while the recharge is not
 * paid yet the countdown goes on.
 */
final class ResultDetectTask extends AsyncTask<URL, Void, String> {

	private DetectPayResultActivity activity;

	ResultDetectTask(DetectPayResultActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(URL... urls) {
		// The urls are ignored; the order and its payment type select the query.
		return activity.paymentHelper.detectPayResult(activity.orderInfo, activity.orderInfo.getPaymentType());
	}

	@Override
	protected void onPostExecute(String response) {
		// The return value is ignored: after a not-paid answer the running countdown goes on.
		if (activity.detecting) {
			PayResultQueryTask.showAnswer(activity, response);
		}
	}
}
